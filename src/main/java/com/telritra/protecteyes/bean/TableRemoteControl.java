/*
 * Holds one remote control both as a row of the remote_control table, mapped through the LiteOrm
 * annotations, and as a Parcelable that can be passed between Android components. Instances come
 * from a server RemoteControlResp entry, from a TableControlList row, or from a Parcel. The first
 * two copy only identity fields and leave the power, temperature, mode and wind fields at 0.
 * writeToParcel and the Parcel constructor must handle the same twelve fields in the same order.
 */
package com.telritra.protecteyes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.telritra.protecteyes.db.table.TableControlList;
import com.telritra.protecteyes.http.resp.RemoteControlResp;
import com.telritra.protecteyes.utils.AppUtil;

/**
 * 通用遥控器，空调遥控器和电视遥控器
 */
@Table("remote_control")
public class TableRemoteControl implements Parcelable {

  /**
   * Assigned by the database on insert, so it stays 0 until the row is saved; fastjson leaves it
   * out when serializing.
   */
  @Column("_id")
  @PrimaryKey(AssignType.AUTO_INCREMENT)
  @JSONField(serialize = false)
  public int id;

  @Column("device_id")
  public String deviceId;
  @Column("brand_name")
  public String brandName;
  @Column("control_type")
  public int controlType;
  @Column("control_mode")
  public String controlMode;
  @Column("define_id")
  public String defineId;
  @Column("name")
  public String name;

  /**
   * 开关机
   */
  @Column("power_source")
  public int powerSourceState;
  /**
   * 温度
   */
  @Column("temperature")
  public int temperature;
  /**
   * 空调模式
   */
  @Column("air_mode")
  public int airMode;
  /**
   * 风速
   */
  @Column("wind_speed")
  public int windSpeed;
  /**
   * 风向
   */
  @Column("wind_direction")
  public int windDirection;

  /**
   * Lets Android rebuild instances from a Parcel; newArray only allocates an array of nulls for
   * the caller to fill.
   */
  public static final Creator<TableRemoteControl> CREATOR = new Creator<TableRemoteControl>() {
    @Override
    public TableRemoteControl createFromParcel(Parcel in) {
      return new TableRemoteControl(in);
    }

    @Override
    public TableRemoteControl[] newArray(int size) {
      return new TableRemoteControl[size];
    }
  };

  public TableRemoteControl() {
  }

  /**
   * Maps the server's field names onto the columns; id and every state field keep their default of
   * 0.
   */
  public TableRemoteControl(RemoteControlResp.RemoteControl remoteControl) {
    this.deviceId = remoteControl.device_ID;
    this.controlType = remoteControl.type_ID;
    this.brandName = remoteControl.brand_name;
    this.name = remoteControl.device_name;
    this.controlMode = remoteControl.device_model;
    this.defineId = remoteControl.define_ID;
  }

  /**
   * Both name and brandName take the Chinese variant when AppUtil.isZh() is true and the English
   * one otherwise, so the stored text depends on the language reported when the object is built.
   */
  public TableRemoteControl(TableControlList controlList) {
    this.deviceId = controlList.deviceId;
    this.controlType = controlList.controlType;
    this.controlMode = controlList.controlMode;
    this.name = AppUtil.isZh() ? controlList.nameCh : controlList.nameEn;
    this.defineId = controlList.defineId;
    this.brandName = AppUtil.isZh() ? controlList.brandCh : controlList.brandEn;
  }

  /**
   * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
   * later value into the wrong field.
   */
  protected TableRemoteControl(Parcel parcel){
    id = parcel.readInt();
    deviceId = parcel.readString();
    brandName = parcel.readString();
    controlType = parcel.readInt();
    controlMode = parcel.readString();
    defineId = parcel.readString();
    name = parcel.readString();
    powerSourceState = parcel.readInt();
    temperature = parcel.readInt();
    airMode = parcel.readInt();
    windSpeed = parcel.readInt();
    windDirection = parcel.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(deviceId);
    dest.writeString(brandName);
    dest.writeInt(controlType);
    dest.writeString(controlMode);
    dest.writeString(defineId);
    dest.writeString(name);
    dest.writeInt(powerSourceState);
    dest.writeInt(temperature);
    dest.writeInt(airMode);
    dest.writeInt(windSpeed);
    dest.writeInt(windDirection);
  }

  /**
   * No file descriptors are written, so no content flags apply.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "TableRemoteControl{" +
        "id=" + id +
        ", deviceId='" + deviceId + '\'' +
        ", brandName='" + brandName + '\'' +
        ", controlType=" + controlType +
        ", controlMode='" + controlMode + '\'' +
        ", defineId='" + defineId + '\'' +
        ", name='" + name + '\'' +
        ", powerSourceState=" + powerSourceState +
        ", temperature=" + temperature +
        ", airMode=" + airMode +
        ", windSpeed=" + windSpeed +
        ", windDirection=" + windDirection +
        '}';
  }
}
