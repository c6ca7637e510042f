/*
 * Holds what HttpRequestHelper.ocr reads from a vehicle licence recognition: plate number, vehicle
 * type, model and VIN. Retrofit's Gson converter parses it directly with a default Gson, which
 * matches fields by @SerializedName and ignores @Expose.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Vehicle licence OCR reply: the service's own flat JSON, no code/msg envelope.
 */
public class CarInfoResult extends BaseBean {
    /**
     * The field names copy the JSON keys, underscores included, so the getters and setters keep
     * them too.
     */
    @Expose
    @SerializedName("plate_num")
    private String plate_num;
    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("vin")
    private String vin;

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
