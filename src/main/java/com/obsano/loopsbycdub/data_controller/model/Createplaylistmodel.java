/*
 * A mutable holder for a playlist row, made of an int id, a name, a song name and an enable flag,
 * filled through constructors or setters.
 */
package com.obsano.loopsbycdub.data_controller.model;

public class Createplaylistmodel {
    int Cid;
    String CName;
    String CSongName;
    /**
     * No constructor sets this flag, so it stays false until setEnable is called.
     */
    boolean enable;

    public Createplaylistmodel() {
    }

    public String getCName() {
        return CName;
    }

    public String getCSongName() {
        return CSongName;
    }

    public int getCid() {
        return Cid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public void setCSongName(String CSongName) {
        this.CSongName = CSongName;
    }

    public void setCid(int cid) {
        Cid = cid;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Stores its argument in CName. CSongName stays null and Cid stays 0.
     */
    public Createplaylistmodel(String CSongName) {

        this.CName = CSongName;
    }

    public Createplaylistmodel(int id,String CName,String CSongName){
        this.Cid=id;
        this.CName=CName;
        this.CSongName=CSongName;
    }

    public Createplaylistmodel(String CName, String CSongName) {
        this.CName = CName;
        this.CSongName = CSongName;
    }
}
