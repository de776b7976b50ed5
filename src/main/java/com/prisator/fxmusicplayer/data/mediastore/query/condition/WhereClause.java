/*
 * Describes one column condition as column, operator text and value, built fluently with forColumn
 * and then equalTo or like; each setter returns the same object.
 */
package com.prisator.fxmusicplayer.data.mediastore.query.condition;

public final class WhereClause {
    public String column;
    public String operator;
    public Object value;

    private WhereClause(String column) {
        this.column = column;
    }

    public static WhereClause forColumn(String columnName) {
        return new WhereClause(columnName);
    }

    public final WhereClause equalTo(Object value) {
        // A null value turns equality into IS NULL, since = NULL never matches in SQL.
        if(value == null) {
            this.value = null;
            this.operator = " IS NULL ";
        }
        else {
            this.value = value;
            this.operator = " = ";
        }
        return this;
    }

    public final WhereClause like(Object value) {
        this.value = value;
        this.operator = " LIKE ";
        return this;
    }
}
