/*
 * Bridges Java code and a native EMV kernel loaded from the EmvCoreJNI library. The constructor
 * fills the static EmvTermParam fields with fixed terminal settings and then calls EmvCoreInit.
 * EmvCbExchangeApdu and EmvCbGetEmvFilePath delegate to the single TransAPDU held in a static list
 * that all instances share. The constructor asks EmvCbGetEmvFilePath for its file path, so that
 * path is null unless a TransAPDU was registered earlier. EmvQTransParamInit passes the amount,
 * date and time to the kernel. The pack methods read chosen tags back through EmvGetTLVData and
 * join them as hex tag-length-value strings.
 */
package mobile.android.emvl2test.activity;

import android.util.Log;

import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVRevoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmvCoreJNI 
{
	//=======================全局变量返回值===============================
	public static final int RD_CVM_NO				 =	0x00;
	public static final int RD_CVM_SIG				 = 	0x10;
	public static final int RD_CVM_ONLINE_PIN 		 =	0x11;
	
	public static final int KERNAL_EMV_PBOC 		= 0x00;
	public static final int KERNAL_CONTACTLESS_ENTRY_POINT 		=0x01;
	public static final int ONLINE_M				= 0x80;
	public static final int APPROVE_M				= 0x40;			   
	public static final int DECLINE_M				= 0x00;   	
	
	//静态枚举值
	public static final int STATIC_TRANS_INIT						= 0x00; //交易初始化
	public static final int STATIC_EMV_CORE_INIT					= 0x01; //核心初始化
	public static final int STATIC_QTRANS_PRO_PROEC					= 0x02; //pboc流程
	public static final int STATIC_INPUT_AMOUNT						= 0x03; //输入金额
	public static final int STATIC_QTRANS_INIT						= 0x04;	//下电上电，内核初始化
	
	public static final int STATIC_SWIPE_CARD							= 0x05;  //请刷卡/PBOC/MAG
	public static final int STATIC_INPUT_PIN							= 0x07;   //输入密码
	public static final int STATIC_ONLINE								= 0X08;	//联机处理
	public static final int STATIC_TRANS_END							= 0x09;			//交易结束
	public static final int STATIC_BALANCE_QUERY						= 0x11;	//请求银行帐户余额
	public static final int STATIC_QTRANS								= 0x10;		//开始交易 快速PPOC
	public static final int STATIC_DETECTED_CARD						= 0X13; //请求卡
	public static final int STATIC_READ_CARD_NO						= 0X12; //读取卡号
	public static final int STATIC_INPUT_AMOUNT_END					= 0x20; //金额输入结束
	public static final int STATIC_SWIPE_CARD_END						= 0x22;
	public static final int STATIC_INPUT_PIN_END						= 0x21;
	
	/**
	 * Static, so a TransAPDU registered through any instance is seen by all of them;
	 * addTransMethod keeps at most one entry, and only index 0 is ever read.
	 */
	private static ArrayList<TransAPDU> tras= new  ArrayList<TransAPDU>();

	static {
		System.loadLibrary("EmvCoreJNI");
	}

	public EmvCoreJNI()
	{
		EmvTermParam.IFD="12345678";   //IFD号，可以根据终端信息唯一指定
		EmvTermParam.TerminalCountry    = "0156";
		EmvTermParam.ucTermType         = 0x22;     	   	  	
		EmvTermParam.TermCapa           = "E0F8C8";   	 	   	
		EmvTermParam.AdducTermCapa      = "6000F0A001";  	  	   							   //IC厂家 配置
		EmvTermParam.MerchantNameLocation = "SZZCS";      	   	
		EmvTermParam.MerchantCode       = "3031";   		   	
		EmvTermParam.MerchantID         = "123456789012345";
		EmvTermParam.AcquirerID         = "12345678912";
		EmvTermParam.TermID             = "12345678";
		EmvTermParam.ucTranRefCurrExp   = 2;            	   	   	
		EmvTermParam.TranRefCurr        = "0156";       	   	   	
		EmvTermParam.ucTranCurrExp      = 2;            	   	   	
		EmvTermParam.TranCurrCode       = "0156";       	   	   	
		EmvTermParam.ucTermSMSupportIndicator=0;      			   	
		EmvTermParam.ucTermFLmtFlg     	= 1;            	   	   	
		EmvTermParam.ucRFTxnLmtFlg      = 1;            	   	   	
		EmvTermParam.ucRFFLmtFlg        =1;             	   	   	
		EmvTermParam.ucRFCVMLmtFlg      =1;             	   	   	
		EmvTermParam.ucRFStatusCheckFlg =0; 
		EmvTermParam.ucRFZeroAmtNoAllowed=1;            	   	   	
		EmvTermParam.ucPrintfDebugInfo=1;
		EmvTermParam.ucUseFangba =0;
		EmvTermParam.ucEmvTest  = 1;
		// Read during construction, so the path is null unless addTransMethod has already
		// registered a TransAPDU, or if onGetDataPath throws.
		EmvTermParam.emvParamFilePath=EmvCbGetEmvFilePath();
		
		//初始化core
		this.EmvCoreInit();
	}
	/**
	 * Pads only to two digits and gives lower case: 0x5 gives "05", 0x82 gives "82", 0x9f26 gives
	 * "9f26", and a negative int gives eight digits.
	 */
	public static String getHexString(int i)
	{
		String s = Integer.toHexString(i);
		if(s.length() == 1)
			s = "0" + s;
		return s;
	}
	public native void EmvCoreInit();
	
	public native void EmvTransParamInit(EmvTransParam apTransParam);
	public native int EmvQTrans(byte[] AmountAuth, byte[] pTags, byte[] pTagsResp);
	public native String EmvGetTLVData(int tag);
	
	/**
	 * Forwards the APDU to the registered TransAPDU. Returns null when none is registered, and
	 * also when onTransmitApdu throws, because the exception is swallowed.
	 */
	public byte[] EmvCbExchangeApdu(byte[] in)
	{	
		byte[] rslt=null;
			try{
			  if(tras.size()>0){
				rslt=tras.get(0).onTransmitApdu(in);
			  }
			}
			catch(Exception e){
			}
			return rslt;
		}
	/**
	 * Returns null when no TransAPDU is registered or when onGetDataPath throws; otherwise returns
	 * its result, after logging it under the tag "Debug".
	 */
	public String EmvCbGetEmvFilePath(){
		
		String rslt ="";
		try{
			rslt=new String();
			if(tras.size()>0){
				rslt=tras.get(0).onGetDataPath();
				Log.d("Debug",rslt);
			}else{
				return null;
			}
		}
		catch(Exception e){
			return null;
		}
		
		return rslt;
	}
	
	public native int EmvQBalanceQuery(byte[] in, byte[] out);
	public native int EmvReadPANProc(int ucMode,byte[] sPANInfo,String[] psTrackPAN,String[] psTrack2);
	
	public native int EmvGetTrack2AndPAN(String [] psTrack2, String [] pan);
	
	
	/**
	 * Builds a fresh EmvTransParam for the contactless entry-point kernel, with the current local
	 * date and time, a zero other amount and a fixed transaction number and type, and hands it to
	 * the native EmvTransParamInit.
	 */
	public void EmvQTransParamInit(String AmountAuth)	{
		EmvTransParam apTransParam=new EmvTransParam();

		apTransParam.ucTransKernalType      =KERNAL_CONTACTLESS_ENTRY_POINT;	
		apTransParam.ucEcTerminalSupportIndicator	=0;
		apTransParam.ReaderTTQ				="26000080";
		String date = new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis()));
		String time = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis()));

		apTransParam.TransDate= date;                  	   //交易日期是YYMMDD
		apTransParam.TransTime= time; 
		// Stored exactly as given, with no padding or check here, so the caller must supply the
		// final string.
		apTransParam.AmountAuth           =AmountAuth;	   //交易金额 	  
		apTransParam.AmountOther		  ="000000000000"; 
		apTransParam.TransNo			  ="00000001";
		apTransParam.ucTransType		  =0;
		EmvTransParamInit(apTransParam);
	}
	public native  int addApp(EMVApp aid);  	 /*  增加AID 应用 */
	public native  int addCapk(EMVCapk capk);  /*增加CAPK */
	public native  int addRevoc(EMVRevoc rev);   /*增加 */
	/*IC数据域函数*/
	public String getIcField(int[] pTag) {
		// Tags for which EmvGetTLVData returns null are skipped. The length is the value's hex
		// character count halved. For example, tag 0x9f26 with a 16-character value gives "9f26" +
		// "08" + the value, and 0x0082 is written as "82". An empty array, or one whose tags all
		// have no value, gives an empty string.
		final StringBuffer sb = new StringBuffer();
		for (int tag : pTag) {
		    String tagValue = EmvGetTLVData(tag);
			if (tagValue == null)
				continue;
		    sb.append(getHexString(tag));
		    sb.append(getHexString(tagValue.length()/2));	   //TagValue的输出长度
			sb.append(tagValue);
		}
		return sb.toString();
	}
	
	 /** 发卡行和应用数据 */  
	public  String packRequest()
	 {
		// The output follows the order of this array; tags that have no value are left out.
		final int[] pTag = new int[] 
	   { 
			0x0082, 
			0x9f36, 
			0x9f07, 
			0x9f26, 
			0x9f27, 
			0x8e, 
			0x9f34, 
			0x9f1e, 
			0x9f0d, 
			0x9f0e, 
			0x9f0f, 
			0x9f10, 
			0x9f33, 
			0x9f35, 
			0x95, 
			0x9f37, 
			0x9f01, 
			0x9f02, 
			0x9f03, 
			0x5f25, 
			0x5f24, 
			0x5a, 
			0x5f34, 
			0x5f28, 
			0x9f15, 
			0x9f16, 
			0x9f1a, 
			0x9f1c, 
			0x57, 
			0x5f2a, 
			0x9a, 
			0x9f21, 
			0x9c, 
			0x99, 
			0x9f39, 
			0x9f24
	   }; 
		return getIcField(pTag);	  
	 } 

	
	 /** 转移授权报文的发卡行和应用数据 */  
	public  String packAuthorisationRequest()
	 { 
	 	
		// The same tags as packRequest, in the same order, minus 0x9f07, 0x8e, 0x9f0d, 0x9f0e,
		// 0x9f0f and 0x5f28.
		final int[] pTag = new int[] 
				   { 
						0x0082,  
						0x9f36,  
						0x9f26,  
						0x9f27,  
						0x9f34,  
						0x9f1e,  
						0x9f10,  
						0x9f33,  
						0x9f35,  
						0x95,  
						0x9f37,  
						0x9f01,  
						0x9f02,  
						0x9f03,  
						0x5f25,  
						0x5f24,  
						0x5a,  
						0x5f34,  
						0x9f15,  
						0x9f16,  
						0x9f1a,  
						0x9f1c,  
						0x57,  
						0x5f2a,  
						0x9a,  
						0x9f21,  
						0x9c,  
						0x99,  
						0x9f39,  
						0x9f24  
				   }; 
					return getIcField(pTag);	  
	 } 
	
	
	
	
	
	
	 /** 转移授权报文BATS的确认数据 */  
	public  String packConfirmation()
	 { 

		// Unlike the request lists, this one also asks for 0x8a, 0xdf31, 0x71, 0x72, 0x9f41 and
		// 0x9b; any that have no value are omitted.
		final int[] pTag = new int[] 
	   { 
			0x9f36, 
			0x9f26, 
			0x9f33, 
			0x9f35, 
			0x95, 
			0x9f37, 
			0x9f01, 
			0x9f02, 
			0x9f03, 
			0x5f25, 
			0x5f24, 
			0x5a, 
			0x9c, 
			0x8a, 
			0xdf31, 
			0x71, 
			0x72, 
			0x9f1c, 
			0x9f41, 
			0x9b, 
			0x9f39, 
			0x9f24 
	   }; 
		return getIcField(pTag);	  
	 } 
	
	 /** 转移授权报文的冲正数据 */  
	public  String packReversal()
	 {
		// The output order follows this array, so 0x57 comes after 0x9c here, while packRequest
		// puts it before 0x5f2a.
		final int[] pTag = new int[]
	   { 
			0x0082, 
			0x9f36, 
			0x9f1e, 
			0x9f10, 
			0x9f33, 
			0x9f35, 
			0x95, 
			0x9f01, 
			0x5f24, 
			0x5a, 
			0x5f34, 
			0x9f15, 
			0x9f16, 
			0x9f1a, 
			0x5f2a, 
			0x9a, 
			0x9f21, 
			0x9c, 
			0x57, 
			0x8a, 
			0xdf31, 
			0x71, 
			0x72, 
			0x9f1c, 
			0x9f41, 
			0x9b, 
			0x9f39, 
			0x9f24 
	   }; 
		return getIcField(pTag);	  
	 } 
	
	 /** 交易结束信息 */  
	public  String packTransResult()
	 { 
	 	 	
		// Gives an empty string when none of these three tags has a value.
		final int[] pTag = new int[] 
	   { 
			0xdf31, 
			0x95, 
			0x9b 
	   }; 
		return getIcField(pTag);	  
	 } 
	
	/**
	 * Copies AidRec.data and CapkRec.data from the classpath /data/ folder to /sdcard/, but only
	 * when no file of that name exists there, so an existing copy is never refreshed. It returns
	 * "/sdcard/" even after an IOException, which is only printed.
	 */
	public String exists()
    { 
		InputStream   is;
		FileOutputStream fos;
		try
		{
			is = getClass().getResourceAsStream( "/data/AidRec.data");
			if(!new File("/sdcard/AidRec.data").exists())
			{
				fos=new FileOutputStream("/sdcard/AidRec.data");
				byte[] buf=new byte[4096];
				// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
				for(int n;(n=is.read(buf))!=-1;)
					fos.write(buf,0,n);
				fos.close();
			}
			is.close();
			
			is= getClass().getResourceAsStream( "/data/CapkRec.data");
			if(!new File("/sdcard/CapkRec.data").exists())
			{
				fos=new FileOutputStream("/sdcard/CapkRec.data");
				byte[] buf=new byte[4096];
				for(int n;(n=is.read(buf))!=-1;)
					fos.write(buf,0,n);
				fos.close();
			}
			is.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "/sdcard/";
    }

	
	
	
	
	/**
	 * Makes tra the only registered TransAPDU. If tra is not already held (by equals), the list is
	 * cleared first, so the newest distinct object replaces the previous one. Adding the same
	 * object again changes nothing.
	 */
	public void addTransMethod(TransAPDU tra){
		if(!tras.contains(tra)){
		    tras.clear();
			tras.add(tra);	
		}	
	}
}
