/*
 * Stand-in for the Vivo union SDK's payment request (see VivoUnionSDK).
 */
package com.vivo.unionpay.sdk.open;

public class VivoPayInfo {
    public String appId, productId, transNo, expireTime, extInfo, uid, notifyUrl, sign, signType;
    public VivoRoleInfo roleInfo;

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }
        public Builder setProductId(String v) { info.productId = v; return this; }
        public Builder setTransNo(String v) { info.transNo = v; return this; }
        public Builder setExpireTime(String v) { info.expireTime = v; return this; }
        public Builder setExtInfo(String v) { info.extInfo = v; return this; }
        public Builder setUid(String v) { info.uid = v; return this; }
        public Builder setNotifyUrl(String v) { info.notifyUrl = v; return this; }
        public Builder setSign(String v) { info.sign = v; return this; }
        public Builder setSignType(String v) { info.signType = v; return this; }
        public Builder setVivoRoleInfo(VivoRoleInfo v) { info.roleInfo = v; return this; }

        public VivoPayInfo build() {
            return info;
        }
    }
}
