/*
 * Holds the current weather (date, condition code and temperature) with the forecast days in
 * daily_forecast.
 */
package xfkj.fitpro.model.sever.reponse;

import java.util.Date;
import java.util.List;

public class WeatherResponse {

    private Long id;
    private Date date;
    private String cond_code;
    private String tmp;
    /** The days' forecasts the server sends along; not a column, saved as WeatherForecastResponse rows. */
    private List<WeatherForecastResponse> daily_forecast;

    public WeatherResponse() {
    }

    /**
     * Sets only the four columns; daily_forecast stays null here, as the field has no initialiser
     * and no setter.
     */
    public WeatherResponse(Long id, Date date, String cond_code, String tmp) {
        this.id = id;
        this.date = date;
        this.cond_code = cond_code;
        this.tmp = tmp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the list itself, or null when nothing filled it, so callers must check it before
     * looping.
     */
    public List<WeatherForecastResponse> getDaily_forecast() {
        return daily_forecast;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCond_code() {
        return cond_code;
    }

    public void setCond_code(String cond_code) {
        this.cond_code = cond_code;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }
}
