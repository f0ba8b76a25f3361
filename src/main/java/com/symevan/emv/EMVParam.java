/*
 * Holds the parameter set that EMVConfigure.getEmvConfig builds. Terminal settings are kept in an
 * EMV_Param and the amounts, date and time in an EMV_TransData. The public getters and setters
 * just forward to those two objects, while slot, readOnly and the app, key and revocation lists
 * live here. The list getters return the live lists, and getEmvParam and getTransData hand the
 * backing objects to subclasses and same-package code.
 */
package com.symevan.emv;

import java.util.ArrayList;
import java.util.List;

public class EMVParam {
	/**
	 * slot and readOnly are kept here rather than in param, so getEmvParam does not carry them.
	 */
	private byte slot = 0;
	private boolean readOnly = false;
	private List<EMVApp> apps = new ArrayList<EMVApp>();
	private List<EMVCapk> capks = new ArrayList<EMVCapk>();
	/**
	 * getEmvConfig in EMVConfigure adds no revocations, so this list stays empty unless addRecov
	 * is called or the list from getRevocs is changed.
	 */
	private List<EMVRevoc> revocs = new ArrayList<EMVRevoc>();

	/**
	 * Both objects are created with the EMVParam and are not replaced by any method here, so
	 * references from getEmvParam or getTransData stay current after later set calls.
	 */
	private EMV_Param param = new EMV_Param();
	private EMV_TransData transData = new EMV_TransData();
	
	protected EMV_Param getEmvParam() {
		return param;
	}

	/**
	 * Duplicates are not checked, so adding the same app twice keeps two entries.
	 */
	public void addApp(EMVApp app){
        apps.add(app);
	}
	
	public void addCapk(EMVCapk capk){
        capks.add(capk);
	}
	
	public void addRecov(EMVRevoc recov){
        revocs.add(recov);
	}
	
	protected EMV_TransData getTransData() {
		return transData;
	}

	/**
	 * List.remove drops the first element equal to app and leaves the list unchanged when none
	 * matches.
	 */
	public void delApp(EMVApp app){
        apps.remove(app);
	}
	
	public void delCapk(EMVCapk capk){
        capks.remove(capk);
	}
	
	public void delRecov(EMVRevoc recov){
        revocs.remove(recov);
	}
	
	/**
	 * Returns the internal list itself, so callers' changes alter this object.
	 */
	public List<EMVApp> getApps() {
		return this.apps;
	}

	public int getAuthAmnt() {
		return transData.getAuthAmnt();
	}

	public String getCapability() {
		return param.getCapability();
	}

	public List<EMVCapk> getCapks() {
		return this.capks;
	}

	public String getCountryCode() {
		return param.getCountryCode();
	}

	public String getExCapability() {
		return param.getExCapability();
	}

	public String getMerchCateCode() {
		return param.getMerchCateCode();
	}

	public String getMerchId() {
		return param.getMerchId();
	}

	public String getMerchName() {
		return param.getMerchName();
	}

	public int getOtherAmnt() {
		return transData.getOtherAmnt();
	}
	
	public List<EMVRevoc> getRevocs() {
		return this.revocs;
	}
	
	public byte getSlot() {
		return slot;
	}

	public String getTermIFDSn() {
		return param.getTermIFDSn();
	}

	public String getTermId() {
		return param.getTermId();
	}

	public byte getTerminalType() {
		return param.getTerminalType();
	}

	public String getTransCurrCode() {
		return param.getTransCurrCode();
	}

	public byte getTransCurrExp() {
		return param.getTransCurrExp();
	}

	public String getTransDate() {
		return transData.getTransDate();
	}

	public String getTransTime() {
		return transData.getTransTime();
	}

	public byte getTransType() {
		return param.getTransType();
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Amounts, date and time are written to transData; all other forwarded values go to param.
	 */
	public void setAuthAmnt(int authAmnt) {
		transData.setAuthAmnt(authAmnt);
	}

	public void setCapability(String capability) {
		param.setCapability(capability);
	}

	public void setCountryCode(String countryCode) {
		param.setCountryCode(countryCode);
	}

	public void setExCapability(String exCapability) {
		param.setExCapability(exCapability);
	}

	public void setMerchCateCode(String merchCateCode) {
		param.setMerchCateCode(merchCateCode);
	}

	public void setMerchId(String merchId) {
		param.setMerchId(merchId);
	}

	public void setMerchName(String merchName) {
		param.setMerchName(merchName);
	}

	public void setOtherAmnt(int otherAmnt) {
		transData.setOtherAmnt(otherAmnt);
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSlot(byte slot) {
		this.slot = slot;
	}

	public void setTermIFDSn(String termIFDSn) {
		param.setTermIFDSn(termIFDSn);
	}

	public void setTermId(String termId) {
		param.setTermId(termId);
	}

	public void setTerminalType(byte terminalType) {
		param.setTerminalType(terminalType);
	}

	public void setTransCurrCode(String transCurrCode) {
		param.setTransCurrCode(transCurrCode);
	}

	public void setTransCurrExp(byte transCurrExp) {
		param.setTransCurrExp(transCurrExp);
	}

	public void setTransDate(String transDate) {
		transData.setTransDate(transDate);
	}

	public void setTransTime(String transTime) {
		transData.setTransTime(transTime);
	}

	public void setTransType(byte transType) {
		param.setTransType(transType);
	}
}
