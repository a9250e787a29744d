package com.brineno.libbullethttp.db;

/** A table column: its header and its name. */
public class ColumnEntity {
    public String header;
    public String name;

    public ColumnEntity(String header, String name) {
        this.header = header;
        this.name = name;
    }
}
