/*
 * Gson model whose single list is read from a JSON key containing spaces; the initializer keeps
 * the list empty rather than null when that key is absent.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeatherAPI {

    @Expose
    @SerializedName("HeWeather data service 3.0")
    public List<Weather> mHeWeatherDataService30s = new ArrayList<Weather>();


}
