// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (LiteOrm is not served by any
// registry here): BY_MYSELF means the object carries its key, AUTO_INCREMENT means SQLite assigns it.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
