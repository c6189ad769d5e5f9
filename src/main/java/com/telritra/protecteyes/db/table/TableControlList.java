/*
 * Maps rows of the control_list table to objects through LiteOrm annotations, each row describing
 * one remote's type, brand and names and the key to its button data.
 */
package com.telritra.protecteyes.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 遥控器码库列表(tsg_temp.db)，搜索遥控器时逐个测试。The table also holds control_version, which is
 * only queried.
 */
@Table("control_list")
public class TableControlList {

    /**
     * The primary key required by the ORM; the database assigns it on insert.
     */
    @Column("ID")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    @Column("device_id")
    public String deviceId;
    /**
     * 1-电视 2-智能电视 5-空调
     */
    @Column("control_type")
    public int controlType;
    /**
     * 空调码组号
     */
    @Column("control_mode")
    public String controlMode;
    @Column("name_ch")
    public String nameCh;
    @Column("name_en")
    public String nameEn;
    @Column("brand_ch")
    public String brandCh;
    @Column("brand_en")
    public String brandEn;
    /**
     * 按键数据(button_data)的define_ID
     */
    @Column("define_id")
    public String defineId;
}
