/*
 * Mutable holder for one legacy playlist row, made of an integer id, a name and a song name. It
 * also has an enable flag that none of the constructors or the row reader set, so the flag stays
 * false until setEnable is called.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

public class Legacyplaylistmodel {
    int Cid;
    boolean enable;
    String CName;
    String CSongName;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Legacyplaylistmodel() {
        super();
    }

    /**
     * Only the name is set; Cid stays 0 and CSongName stays null.
     */
    public Legacyplaylistmodel(String name) {
        super();
        this.CName = name;
    }

    /**
     * Fills all three row values at once.
     */
    public Legacyplaylistmodel(int ids,String name , String songname)
    {
        super();
        this.Cid=ids;
        this.CName=name;
        this.CSongName=songname;
    }

    /**
     * Stores the title as CName and the file name as CSongName; Cid keeps its default of 0.
     */
    public Legacyplaylistmodel(String Title, String getFileName)
    {
        super();
        this.CName=Title;
        this.CSongName=getFileName;
    }
    public int getCid() {
        return Cid;
    }

    public void setCid(int cid) {
        this.Cid = cid;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getCSongName() {
        return CSongName;
    }

    public void setCSongName(String CSongName) {
        this.CSongName = CSongName;
    }
}
