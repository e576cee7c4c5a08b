/*
 * Body of an event report. Each JsonField name gives the lowercase JSON key used when
 * RequestManager serializes the object and when RequestTask parses it back.
 */
package ad.core;

public class EventReportData {
    @JsonField(name = "uuid")
    public String uuid;
    @JsonField(name = "adposid")
    public String adPosId;
    @JsonField(name = "eventtype")
    public String eventType;
    @JsonField(name = "adtype")
    public String adType;
    @JsonField(name = "msg")
    public String message;
}
