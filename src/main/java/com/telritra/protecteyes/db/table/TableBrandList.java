/*
 * Maps rows of the brand_list table to objects through LiteOrm annotations. It also lets a row
 * travel between components as a Parcelable that carries only the two brand names.
 */
package com.telritra.protecteyes.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 遥控器品牌(tsg_temp.db)。The table also holds control_type and note, which are only queried.
 */
@Table("brand_list")
public class TableBrandList implements Parcelable {

    /**
     * The ORM needs a primary key; the app does not use it.
     */
    @Column("ID")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    /**
     * 中文品牌名
     */
    @Column("brand_ch")
    public String brand_ch;
    /**
     * 英文品牌名
     */
    @Column("brand_en")
    public String brand_en;

    /**
     * Used by Parcel to rebuild objects written by writeToParcel.
     */
    public static final Creator<TableBrandList> CREATOR = new Creator<TableBrandList>() {
        @Override
        public TableBrandList createFromParcel(Parcel in) {
            return new TableBrandList(in);
        }

        @Override
        public TableBrandList[] newArray(int size) {
            return new TableBrandList[size];
        }
    };

    public TableBrandList() {
    }

    /**
     * Sets only the Chinese name; brand_en stays null and id stays 0.
     */
    public TableBrandList(String brand_ch) {
        this.brand_ch = brand_ch;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; id is not carried, so a copy has
     * id 0.
     */
    protected TableBrandList(Parcel in) {
        brand_ch = in.readString();
        brand_en = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand_ch);
        dest.writeString(brand_en);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
}
