package app.prefs;

import com.google.gson.reflect.TypeToken;

import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardMainResponseData;

/**
 * Gives Gson the ScratchCardMainResponseData type for reading the cached scratch-card JSON.
 */
public class ScratchCardResponseType extends TypeToken<ScratchCardMainResponseData> {
}
