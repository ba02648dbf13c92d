/*
 * Top-level scratch card record holding an int scratched flag, a public id, a type, a background
 * image reference and the nested ScratchCardGetInfoDataModel. Callers read each field through its
 * getter.
 */
package in.welrotro.androidapp.retrofit;

public class ScratchCardGetInfoModel {
    public int is_scratched;
    public String sc_public_id;
    public String sc_type;
    public String unscratched_background_img;
    public ScratchCardGetInfoDataModel sc_data;

    public ScratchCardGetInfoModel() {

    }

    public int getIs_scratched() {
        return is_scratched;
    }

    public String getSc_public_id() {
        return sc_public_id;
    }

    public String getSc_type() {
        return sc_type;
    }

    public String getUnscratched_background_img() {
        return unscratched_background_img;
    }

    public ScratchCardGetInfoDataModel getSc_data() {
        return sc_data;
    }
}
