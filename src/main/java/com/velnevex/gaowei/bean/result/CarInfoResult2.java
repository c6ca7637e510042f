/*
 * Gson response wrapper whose data key holds one flat record of string fields, grouped into
 * buy-prefixed, sell-prefixed and other fields. Info is a plain holder: Gson fills its fields by
 * their @SerializedName keys, and callers read them back through the getters with no parsing or
 * checking in between.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarInfoResult2 extends BaseResult {
    /**
     * Null when the response lacks a data key; the record is then absent altogether, not an empty
     * Info.
     */
    @Expose
    @SerializedName("data")
    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each Info holds an implicit reference to the CarInfoResult2
     * that encloses it, and Java serialization of an Info writes that outer object as well.
     */
    public class Info implements Serializable {
        @Expose
        @SerializedName("infoid")
        private String infoid;
        @Expose
        @SerializedName("drivinglicense")
        private String drivinglicense;
        @Expose
        @SerializedName("ownercarid")
        private String ownercarid;
        /**
         * Kept as a string like every other field; turning it into a number is left to callers,
         * which must handle null or non-numeric text.
         */
        @Expose
        @SerializedName("tranprice")
        private String tranprice;
        /**
         * The pic-suffixed fields here and below hold whatever string the server sends; nothing in
         * this class loads or checks them.
         */
        @Expose
        @SerializedName("buycardpic")
        private String buycardpic;
        @Expose
        @SerializedName("sellcardpic")
        private String sellcardpic;
        @Expose
        @SerializedName("sellpic")
        private String sellpic;
        @Expose
        @SerializedName("carnumber")
        private String carnumber;
        @Expose
        @SerializedName("cartype")
        private String cartype;
        @Expose
        @SerializedName("brandmodel")
        private String brandmodel;
        @Expose
        @SerializedName("idcode")
        private String idcode;
        @Expose
        @SerializedName("certificatenum")
        private String certificatenum;
        /**
         * The buy-prefixed fields from here to buypic are mirrored by sell-prefixed fields with
         * the same suffixes, including the pic fields declared near the top.
         */
        @Expose
        @SerializedName("buycard")
        private String buycard;
        @Expose
        @SerializedName("buyname")
        private String buyname;
        @Expose
        @SerializedName("buyaddress")
        private String buyaddress;
        @Expose
        @SerializedName("buyphone")
        private String buyphone;
        @Expose
        @SerializedName("buypic")
        private String buypic;
        @Expose
        @SerializedName("sellcard")
        private String sellcard;
        @Expose
        @SerializedName("sellname")
        private String sellname;
        @Expose
        @SerializedName("selladdress")
        private String selladdress;
        @Expose
        @SerializedName("sellphone")
        private String sellphone;

        /**
         * Getters return the stored reference as is; any key missing from the JSON leaves its
         * field null, so callers must null-check before use.
         */
        public String getInfoid() {
            return infoid;
        }

        /**
         * Setters let code build or patch a record by hand; they do no validation, so empty or
         * null values are accepted.
         */
        public void setInfoid(String infoid) {
            this.infoid = infoid;
        }

        public String getDrivinglicense() {
            return drivinglicense;
        }

        public void setDrivinglicense(String drivinglicense) {
            this.drivinglicense = drivinglicense;
        }

        public String getOwnercarid() {
            return ownercarid;
        }

        public void setOwnercarid(String ownercarid) {
            this.ownercarid = ownercarid;
        }

        /**
         * Getter and setter order differs from field order, so look members up by name rather than
         * by position.
         */
        public String getCarnumber() {
            return carnumber;
        }

        public void setCarnumber(String carnumber) {
            this.carnumber = carnumber;
        }

        public String getCartype() {
            return cartype;
        }

        public void setCartype(String cartype) {
            this.cartype = cartype;
        }

        public String getBrandmodel() {
            return brandmodel;
        }

        public void setBrandmodel(String brandmodel) {
            this.brandmodel = brandmodel;
        }

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

        public String getCertificatenum() {
            return certificatenum;
        }

        public void setCertificatenum(String certificatenum) {
            this.certificatenum = certificatenum;
        }

        public String getTranprice() {
            return tranprice;
        }

        public void setTranprice(String tranprice) {
            this.tranprice = tranprice;
        }

        public String getBuycard() {
            return buycard;
        }

        public void setBuycard(String buycard) {
            this.buycard = buycard;
        }

        public String getBuyname() {
            return buyname;
        }

        public void setBuyname(String buyname) {
            this.buyname = buyname;
        }

        public String getBuyaddress() {
            return buyaddress;
        }

        public void setBuyaddress(String buyaddress) {
            this.buyaddress = buyaddress;
        }

        public String getBuyphone() {
            return buyphone;
        }

        public void setBuyphone(String buyphone) {
            this.buyphone = buyphone;
        }

        public String getBuypic() {
            return buypic;
        }

        public void setBuypic(String buypic) {
            this.buypic = buypic;
        }

        public String getSellcard() {
            return sellcard;
        }

        public void setSellcard(String sellcard) {
            this.sellcard = sellcard;
        }

        public String getSellname() {
            return sellname;
        }

        public void setSellname(String sellname) {
            this.sellname = sellname;
        }

        public String getSelladdress() {
            return selladdress;
        }

        public void setSelladdress(String selladdress) {
            this.selladdress = selladdress;
        }

        public String getSellphone() {
            return sellphone;
        }

        public void setSellphone(String sellphone) {
            this.sellphone = sellphone;
        }

        /**
         * The three picture accessors sit at the end, apart from their fields, which are declared
         * near the top of Info.
         */
        public String getSellpic() {
            return sellpic;
        }

        public void setSellpic(String sellpic) {
            this.sellpic = sellpic;
        }

        public String getSellcardpic() {
            return sellcardpic;
        }

        public void setSellcardpic(String sellcardpic) {
            this.sellcardpic = sellcardpic;
        }

        public String getBuycardpic() {
            return buycardpic;
        }

        public void setBuycardpic(String buycardpic) {
            this.buycardpic = buycardpic;
        }
    }
}
