/*
 * Maps rows of the button_data table to objects through LiteOrm annotations: one row per key of a
 * remote, with its order, code and display names.
 */
package com.telritra.protecteyes.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 遥控器按键数据(tsg_temp.db)。Rows are found by define_ID, which is only queried.
 */
@Table("button_data")
public class TableButtonData {

    /**
     * The ORM requires a primary key; with AUTO_INCREMENT the database assigns it on insert.
     */
    @Column("ID")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    /**
     * 按键序号
     */
    @Column("order_ID")
    public int orderId;
    /**
     * 按键码源码，空表示不支持该按键
     */
    @Column("code_str")
    public String codeStr;
    /**
     * 按键中文名
     */
    @Column("dis_ch")
    public String disCh;
    /**
     * 按键英文名
     */
    @Column("dis_en")
    public String disEn;
}
