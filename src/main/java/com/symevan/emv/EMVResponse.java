package com.symevan.emv;

/**
 * The host's answer to an online request: result (EMVConstants.ONLINE_*), response code (ARC, 4
 * hex), issuer authentication data (IAD, 16 to 32 hex) and issuer scripts (hex).
 */
public class EMVResponse {
    private final int status;
    private final String arc;
    private final String iad;
    private final String script;

    public EMVResponse(int status, String arc, String iad, String script) {
        this.status = status;
        this.arc = arc;
        this.iad = iad;
        this.script = script;
    }

    public int getStatus() {
        return status;
    }

    public String getARC() {
        return arc;
    }

    public String getIAD() {
        return iad;
    }

    public String getScript() {
        return script;
    }
}
