/*
 * Holds one drawable resource id for a selection grid tile, with a getter the adapter reads and a
 * setter.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

public class VapeSelectionModel {

    private int taserPic;

    public VapeSelectionModel (int taserPic){
        this.taserPic = taserPic;
    }

    public int getTaserPic() {
        return taserPic;
    }

    public void setTaserPic(int taserPic) {
        this.taserPic = taserPic;
    }
}
