/*
 * Holds one forecast day: the date, a condition code, the day's highest and lowest temperatures,
 * and a nullable Long id.
 */
package xfkj.fitpro.model.sever.reponse;

public class WeatherForecastResponse {

    private Long id;
    /**
     * date, condCodeDay, tmpMax and tmpMin are all Strings, so nothing here parses or checks them;
     * a caller that needs numbers must convert tmpMax and tmpMin itself.
     */
    private String date;
    private String condCodeDay;
    private String tmpMax;
    private String tmpMin;

    public WeatherForecastResponse() {
    }

    /**
     * tmpMax comes before tmpMin; both are Strings, so swapping them compiles.
     */
    public WeatherForecastResponse(Long id, String date, String condCodeDay, String tmpMax, String tmpMin) {
        this.id = id;
        this.date = date;
        this.condCodeDay = condCodeDay;
        this.tmpMax = tmpMax;
        this.tmpMin = tmpMin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCondCodeDay() {
        return condCodeDay;
    }

    public void setCondCodeDay(String condCodeDay) {
        this.condCodeDay = condCodeDay;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }
}
