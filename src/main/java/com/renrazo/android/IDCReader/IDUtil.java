/*
 * Converts a raw card-reader buffer into a UserIDCardInfo: text fields are cut at fixed offsets
 * from a UTF-16LE block, then IDCReaderSDK is initialised and unpacks the whole buffer, and only
 * if that returns 1 is wltlib/zp.bmp read into a Bitmap, from the same base path used for init.
 * decodeNation maps the numeric nation code to a name.
 */
package com.renrazo.android.IDCReader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;

public class IDUtil {
	private static String TAG = "IDUtil";

	/**
	 * 获取身份信息
	 *
	 * @param data
	 */
	public static UserIDCardInfo getUserInfo(byte[] data, String filePath) {
		// Anything but a 1295-byte array, including null or empty, is logged and returns null, so
		// callers must null-check the result.
		UserIDCardInfo customerinfo = null;
		if (data != null && data.length != 0 && data.length == 1295) {
			customerinfo = new UserIDCardInfo();
		} else {
			Log.d(TAG, "ID data length is error");
			return customerinfo;
		}

		// Stays 6 unless unpack returns exactly 1; this flag alone decides whether the photo is
		// read.
		int readFlage = 6;
		try {
			// 读取身份信息
			byte[] Message = new byte[256];
			// Copies bytes 14 to 269 of the buffer, the 256-byte text block.
			for (int i = 0; i < 256; i++) {
				Message[i] = data[i + 14];
			}

			// 256 bytes in UTF-16LE give 128 chars, which is why the last field ends at index 128.
			String strData = new String(Message, "UTF-16LE");
			String strMessage = new String(strData.getBytes("UTF-8"));
			// Char ranges: name 0–15, sex 15–16, nation 16–18, birthday 18–26, address 26–61, ID
			// 61–79, issuer 79–94, validity 94–102 and 102–110, remark 110–128; padding inside a
			// field is not trimmed.
			customerinfo.setuName(strMessage.substring(0, 15));

			// Only "1" gives 男; any other character gives 女.
			String sexNum = strMessage.substring(15, 16);
			if (sexNum.equals("1")) {
				customerinfo.setuSex("男");
			} else {
				customerinfo.setuSex("女");
			}

			String number = strMessage.substring(16, 18);
			// A non-digit code, e.g. " 1", throws here; the catch logs it and the object is
			// returned with only name and sex set and no photo.
			int position = Integer.parseInt(number);
			String edit = strMessage.substring(18, 26);
			// E.g. "01" parses to 1 and becomes 汉.
			customerinfo.setuNation(decodeNation(position));
			customerinfo.setuBirthday(edit);
			String lastname2 = strMessage.substring(26, 61);
			customerinfo.setuID(strMessage.substring(61, 79));
			customerinfo.setuAuthor(strMessage.substring(79, 94));
			customerinfo.setuAddress(lastname2);
			customerinfo.setuExpDateStart(strMessage.substring(94, 102));
			customerinfo.setuExpDateEnd(strMessage.substring(102, 110));
			customerinfo.setuRemark(strMessage.substring(110, 128));
			int retIDCReader = -1;

			// A null filePath selects the SDK's default init and, below, the external-storage root
			// for the photo.
			if (filePath == null) {
				retIDCReader = IDCReaderSDK.Init();
			} else {
				retIDCReader = IDCReaderSDK.InitWithPath(filePath);
			}

			if (retIDCReader == 0) {
				byte[] os = new byte[1384];
				byte[] bmpdata = new byte[]{0x05, 0x00, 0x01, 0x00, 0x5b, 0x03,
						0x33, 0x01, 0x5a, (byte) 0xb3, 0x1e, 0x00};
				for (int i = 0; i < 1295; i++) {
					os[i] = data[i];

				}

				// Receives a 1384-byte copy whose first 1295 bytes are the input and the rest
				// zero.
				int ret = IDCReaderSDK.unpack(os, bmpdata);
				if (ret == 1) {
					readFlage = 1;
				}
			} else {
				Log.d(TAG, "IDCReaderSDK init exception.");
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}

		Log.d(TAG, "Readflage:" + readFlage);
		if (readFlage == 1) {// 判断照片解码是否成功
			FileInputStream fis;
			// 读取照片
			try {
				if (filePath == null) {
					fis = new FileInputStream(Environment
							.getExternalStorageDirectory() + "/wltlib/zp.bmp");
				} else {
					fis = new FileInputStream(filePath + "/wltlib/zp.bmp");
				}
				Bitmap img = BitmapFactory.decodeStream(fis);
				fis.close();

				// decodeStream returns null for an undecodable file, so the image may be set to
				// null.
				customerinfo.setuImage(img);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			Log.d(TAG, "照片解码失败，请检查路径...");
		}

		return customerinfo;

	}

	/**
	 * 解码名族
	 *
	 * @param ne 民族
	 */
	public static String decodeNation(int ne) {
		// Codes 1–56, 97 and 98 have names; any other, e.g. 0 or 60, returns this empty string.
		String nation = "";

		switch (ne) {
			case 1:
				nation = "汉";
				break;
			case 2:
				nation = "蒙古";
				break;
			case 3:
				nation = "回";
				break;
			case 4:
				nation = "藏";
				break;
			case 5:
				nation = "维吾尔";
				break;
			case 6:
				nation = "苗";
				break;
			case 7:
				nation = "彝";
				break;
			case 8:
				nation = "壮";
				break;
			case 9:
				nation = "布依";
				break;
			case 10:
				nation = "朝鲜";
				break;
			case 11:
				nation = "满";
				break;
			case 12:
				nation = "侗";
				break;
			case 13:
				nation = "瑶";
				break;
			case 14:
				nation = "白";
				break;
			case 15:
				nation = "土家";
				break;
			case 16:
				nation = "哈尼";
				break;
			case 17:
				nation = "哈萨克";
				break;
			case 18:
				nation = "傣";
				break;
			case 19:
				nation = "黎";
				break;
			case 20:
				nation = "傈僳";
				break;
			case 21:
				nation = "佤";
				break;
			case 22:
				nation = "畲";
				break;
			case 23:
				nation = "高山";
				break;
			case 24:
				nation = "拉祜";
				break;
			case 25:
				nation = "水";
				break;
			case 26:
				nation = "东乡";
				break;
			case 27:
				nation = "纳西";
				break;
			case 28:
				nation = "景颇";
				break;
			case 29:
				nation = "柯尔克孜";
				break;
			case 30:
				nation = "土";
				break;
			case 31:
				nation = "达斡尔";
				break;
			case 32:
				nation = "仫佬";
				break;
			case 33:
				nation = "羌";
				break;
			case 34:
				nation = "布朗";
				break;
			case 35:
				nation = "撒拉";
				break;
			case 36:
				nation = "毛南";
				break;
			case 37:
				nation = "仡佬";
				break;
			case 38:
				nation = "锡伯";
				break;
			case 39:
				nation = "阿昌";
				break;
			case 40:
				nation = "普米";
				break;
			case 41:
				nation = "塔吉克";
				break;
			case 42:
				nation = "怒";
				break;
			case 43:
				nation = "乌孜别克";
				break;
			case 44:
				nation = "俄罗斯";
				break;
			case 45:
				nation = "鄂温克";
				break;
			case 46:
				nation = "德昂";
				break;
			case 47:
				nation = "保安";
				break;
			case 48:
				nation = "裕固";
				break;
			case 49:
				nation = "京";
				break;
			case 50:
				nation = "塔塔尔";
				break;
			case 51:
				nation = "独龙";
				break;
			case 52:
				nation = "鄂伦春";
				break;
			case 53:
				nation = "赫哲";
				break;
			case 54:
				nation = "门巴";
				break;
			case 55:
				nation = "珞巴";
				break;
			case 56:
				nation = "基诺";
				break;
			case 97:
				nation = "其他";
				break;
			case 98:
				nation = "外国血统中国籍人士";
				break;
		}
		return nation;

	}

}
