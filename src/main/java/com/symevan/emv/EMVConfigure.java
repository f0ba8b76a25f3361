/*
 * Builds a default EMV terminal configuration and turns it into an EMVParam. Constructors fill two
 * applications and four CA public keys. The amount constructors also set the transaction date and
 * time, while the no-argument one leaves them null. Setters and addAID/addCAPKs adjust the values,
 * then getEmvConfig copies every field into a fresh EMVParam, hex-encoding the text fields.
 */
package com.symevan.emv;

import android.annotation.SuppressLint;

import com.symevan.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EMVConfigure {
	/**
	 * slot and readOnly are copied unchanged into EMVParam.
	 */
	private byte slot = 0;
	private boolean readOnly = false;
	
	private String transDate; //bcd  
	private String transTime; //bcd
	/**
	 * The ASCII fields are stored as plain text and become hex only in getEmvConfig via toHex.
	 */
	private String merchName = "China";      //ascii
	private String merchCateCode = "0001"; //bcd
	private String merchId = "123456789012345";     //ascii
	private String termId = "12345678";       //ascii
	private byte terminalType = (byte)0x22; //byte
	private String capability = "E0F8C8"; //bcd
	private String exCapability = "F00000A001"; //bcd
	private byte transCurrExp = 0x02; //byte
	private String countryCode = "0156";    //bcd
	private String transCurrCode = "0156";
	private byte transType = 0x00;
	private String termIFDSn = "88888888";

	/**
	 * authAmnt is set by the amount constructors or setAuthAmnt; otherAmnt only by setOtherAmnt.
	 */
	private int authAmnt = 0;
	
	private int otherAmnt = 0;
	
	private List<EMVApp> apps = new ArrayList<EMVApp>();
	private List<EMVCapk> capks = new ArrayList<EMVCapk>();

	public EMVConfigure(){
		initApps();
		initCapks();
	}

	@SuppressLint("SimpleDateFormat")
	public EMVConfigure(int authAmnt){
		Date now = new Date();
		initTransaction(authAmnt, new SimpleDateFormat("yyMMdd").format(now), new SimpleDateFormat("HHmmss").format(now));
	}
	/**
	 * Date and time are stored as given with no format check; getEmvConfig passes them on
	 * unchanged.
	 */
	public EMVConfigure(int authAmnt, String transDate, String transTime){
		initTransaction(authAmnt, transDate, transTime);
	}
	/**
	 * Encodes the string's bytes in the platform default charset as hex, so each ASCII character
	 * becomes two hex digits; "AB" gives the bytes 0x41 and 0x42.
	 */
	private String toHex(String param){
		return StringUtils.convertBytesToHex(param.getBytes());
	}
	
	/**
	 * The two apps share every setting except the AID, and both use EMVConstants.PART_MATCH as
	 * their selection flag.
	 */
	private void initApps(){

		EMVApp app = new EMVApp();
		app.setAppName("");
		app.setAID("A0000003330101");
		app.setSelFlag(EMVConstants.PART_MATCH);
		app.setPriority((byte)0);
		app.setTargetPer((byte)14);
		app.setMaxTargetPer((byte)32);
		app.setFloorLimitCheck((byte)1);
		app.setFloorLimit(5);
		app.setThreshold(28);
		app.setTACDenial("0010000000");
		app.setTACOnline("FC78FCF8F0");
		app.setTACDefault("FC78FCF8F0");
		app.setAcquierId("000000123456");
		app.setDDOL("039F3704");
		app.setTDOL("");
		app.setVersion("0020");
		apps.add(app);
		
		
		EMVApp app2 = new EMVApp();
		app2.setAppName("");
		app2.setAID("A0000003330102");
		app2.setSelFlag(EMVConstants.PART_MATCH);
		app2.setPriority((byte)0);
		app2.setTargetPer((byte)14);
		app2.setMaxTargetPer((byte)32);
		app2.setFloorLimitCheck((byte)1);
		app2.setFloorLimit(5);
		app2.setThreshold(28);
		app2.setTACDenial("0010000000");
		app2.setTACOnline("FC78FCF8F0");
		app2.setTACDefault("FC78FCF8F0");
		app2.setAcquierId("000000123456");
		app2.setDDOL("039F3704");
		app2.setTDOL("");
		app2.setVersion("0020");
		apps.add(app2);
	}
	
	/**
	 * Runs only from constructors, so apps and capks are empty before being filled here.
	 */
	private void initTransaction(int authAmnt, String transDate, String transTime){
		this.authAmnt = authAmnt;
		this.transDate = transDate;
        this.transTime = transTime;
		this.initApps();
		this.initCapks();
	}
	
	/**
	 * All four keys share one RID and differ in key ID (1 to 4); addCAPKs matches on exactly that
	 * pair when replacing a key.
	 */
	private void initCapks(){
		
		EMVCapk capk1 = new EMVCapk();
		capk1.setRID("A000000333");
		capk1.setKeyID((byte)0x01);
		capk1.setModul("BBE9066D2517511D239C7BFA77884144AE20C7372F515147E8CE6537C54C0A6A4D45F8CA4D290870CDA59F1344EF71D17D3F35D92F3F06778D0D511EC2A7DC4FFEADF4FB1253CE37A7B2B5A3741227BEF72524DA7A2B7B1CB426BEE27BC513B0CB11AB99BC1BC61DF5AC6CC4D831D0848788CD74F6D543AD37C5A2B4C5D5A93B");
		capk1.setExponent("000003");
        capk1.setExpDate("091231");
		capk1.setCheckSum("E881E390675D44C2DD81234DCE29C3F5AB2297A0");
		capks.add(capk1);
		
		EMVCapk capk2 = new EMVCapk();
		capk2.setRID("A000000333");
		capk2.setKeyID((byte)0x02);
		capk2.setModul("A3767ABD1B6AA69D7F3FBF28C092DE9ED1E658BA5F0909AF7A1CCD907373B7210FDEB16287BA8E78E1529F443976FD27F991EC67D95E5F4E96B127CAB2396A94D6E45CDA44CA4C4867570D6B07542F8D4BF9FF97975DB9891515E66F525D2B3CBEB6D662BFB6C3F338E93B02142BFC44173A3764C56AADD202075B26DC2F9F7D7AE74BD7D00FD05EE430032663D27A57");
		capk2.setExponent("000003");
        capk2.setExpDate("141231");
		capk2.setCheckSum("03BB335A8549A03B87AB089D006F60852E4B8060");
		capks.add(capk2);

		EMVCapk capk3 = new EMVCapk();
		capk3.setRID("A000000333");
		capk3.setKeyID((byte)0x03);
		capk3.setModul("B0627DEE87864F9C18C13B9A1F025448BF13C58380C91F4CEBA9F9BCB214FF8414E9B59D6ABA10F941C7331768F47B2127907D857FA39AAF8CE02045DD01619D689EE731C551159BE7EB2D51A372FF56B556E5CB2FDE36E23073A44CA215D6C26CA68847B388E39520E0026E62294B557D6470440CA0AEFC9438C923AEC9B2098D6D3A1AF5E8B1DE36F4B53040109D89B77CAFAF70C26C601ABDF59EEC0FDC8A99089140CD2E817E335175B03B7AA33D");
		capk3.setExponent("000003");
        capk3.setExpDate("171231");
		capk3.setCheckSum("87F0CD7C0E86F38F89A66F8C47071A8B88586F26");
		capks.add(capk3);
		
		EMVCapk capk4 = new EMVCapk();
		capk4.setRID("A000000333");
		capk4.setKeyID((byte)0x04);
		capk4.setModul("BC853E6B5365E89E7EE9317C94B02D0ABB0DBD91C05A224A2554AA29ED9FCB9D86EB9CCBB322A57811F86188AAC7351C72BD9EF196C5A01ACEF7A4EB0D2AD63D9E6AC2E7836547CB1595C68BCBAFD0F6728760F3A7CA7B97301B7E0220184EFC4F653008D93CE098C0D93B45201096D1ADFF4CF1F9FC02AF759DA27CD6DFD6D789B099F16F378B6100334E63F3D35F3251A5EC78693731F5233519CDB380F5AB8C0F02728E91D469ABD0EAE0D93B1CC66CE127B29C7D77441A49D09FCA5D6D9762FC74C31BB506C8BAE3C79AD6C2578775B95956B5370D1D0519E37906B384736233251E8F09AD79DFBE2C6ABFADAC8E4D8624318C27DAF1");
		capk4.setExponent("000003");
		capk4.setExpDate("171231");
		capk4.setCheckSum("F527081CF371DD7E1FD4FA414A665036E0F5E6E5");
		capks.add(capk4);
	}
	
	/**
	 * Scans every entry and keeps the last one whose AID equals the new app's. If one matches, it
	 * is removed, and then the new app is appended at the end. AIDs are compared as strings with
	 * equals, so case matters.
	 */
	public void addAID(EMVApp app){
		EMVApp aid = new EMVApp();
		for(EMVApp _aid : this.apps){
			if(_aid.getAID().equals(app.getAID())){
				aid = _aid;
			}
		}
		if(aid!=null){
			apps.remove(aid);
		}
        apps.add(app);
	}

	/**
	 * Works like addAID but matches on RID and key ID together, so a key with the same RID and a
	 * new key ID is appended alongside the others.
	 */
	public void addCAPKs(EMVCapk capk){
		EMVCapk key = new EMVCapk();
		for(EMVCapk _key : this.capks){
			if(_key.getRID().equals(capk.getRID()) && _key.getKeyID()==capk.getKeyID()){
				key = _key;
			}
		}
		if(key!=null){
			capks.remove(key);
		}
        capks.add(capk);
	}
	
	/**
	 * Each call builds a new EMVParam, but the app and key objects are added by reference, so
	 * later changes to them show up in params already returned.
	 */
	public EMVParam getEmvConfig() {
		EMVParam config = new EMVParam();
		config.setSlot(slot);
		config.setReadOnly(readOnly);
		// Text fields become hex here, e.g. termId "12345678" yields eight bytes and sixteen hex
		// digits; the BCD fields are already hex text and pass through.
		config.setMerchName(toHex(merchName));
		config.setMerchCateCode(merchCateCode);
		config.setMerchId(toHex(merchId));
		config.setTermId(toHex(termId));
		config.setTerminalType(terminalType);
		config.setCapability(capability);
		config.setExCapability(exCapability);
		config.setTransCurrExp(transCurrExp);
		config.setCountryCode(countryCode);
		config.setTransCurrCode(transCurrCode);
		config.setTransType(transType);
		config.setTermIFDSn(toHex(termIFDSn));
		// Amounts and date/time land in the transaction data part of EMVParam, the rest in its
		// terminal parameters.
		config.setAuthAmnt(authAmnt);
		config.setOtherAmnt(otherAmnt);
		config.setTransDate(transDate);
		config.setTransTime(transTime);
		
		for(EMVApp aid : apps){
			config.addApp(aid);
		}

		for(EMVCapk capk : capks){
			config.addCapk(capk);
		}
		
		return config;
	}

	public void setAuthAmnt(int authAmnt) {
		this.authAmnt = authAmnt;
	}

	public void setCapability(String capability) {
		this.capability = capability;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setExCapability(String exCapability) {
		this.exCapability = exCapability;
	}

	public void setMerchCateCode(String merchCateCode) {
		this.merchCateCode = merchCateCode;
	}

	/**
	 * Expects plain text; getEmvConfig hex-encodes it, so passing hex here would encode it twice.
	 */
	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}

	public void setOtherAmnt(int otherAmnt) {
		this.otherAmnt = otherAmnt;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSlot(byte slot) {
		this.slot = slot;
	}

	public void setTermIFDSn(String termIFDSn) {
		this.termIFDSn = termIFDSn;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public void setTerminalType(byte terminalType) {
		this.terminalType = terminalType;
	}

	public void setTransCurrCode(String transCurrCode) {
		this.transCurrCode = transCurrCode;
	}

	public void setTransCurrExp(byte transCurrExp) {
		this.transCurrExp = transCurrExp;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public void setTransType(byte transType) {
		this.transType = transType;
	}
	
}
