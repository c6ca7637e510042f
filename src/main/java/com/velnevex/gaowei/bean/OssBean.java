/*
 * Gson-mapped temporary storage credentials: access key id, secret, security token and an
 * expiration time string, on top of BaseResult.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OssBean extends BaseResult {
   /**""AccessKeyId":"YOUR_ACCESS_KEY_ID",
    "AccessKeySecret":"YOUR_ACCESS_KEY_SECRET",
    "Expiration":"2019-12-02T12:54:25Z",
    "SecurityToken":"YOUR_SECURITY_TOKEN"*/

    @Expose
    @SerializedName("AccessKeyId")
    private String AccessKeyId;
    @Expose
    @SerializedName("SecurityToken")
    private String SecurityToken;
    @Expose
    @SerializedName("AccessKeySecret")
    private String AccessKeySecret;
    @Expose
    @SerializedName("Expiration")
    private String Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    /**
     * Expiration stays the raw string from the response; nothing here parses it or checks whether
     * the credentials have expired.
     */
    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
}
