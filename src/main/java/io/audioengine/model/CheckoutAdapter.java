/*
 * Converts Checkout to and from JSON by hand. Reading streams the object's keys into a fresh
 * Checkout, parses the checkout and checkin dates with one shared SimpleDateFormat, and skips
 * unknown keys. Writing emits the account, consumer and content ids, any non-null dates and the
 * loan period.
 */
package io.audioengine.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CheckoutAdapter extends TypeAdapter<Checkout> {

    private TypeAdapter<Checkout> delegate;
    private Gson gson;
    /**
     * One pattern serves both reading and writing: the date, a literal T, then the time to the
     * second, with no zone. Text is therefore read in this formatter's default time zone.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public CheckoutAdapter(TypeAdapter<Checkout> delegate) {
        this.delegate = delegate;
        gson = new GsonBuilder().create();
    }

    @Override
    public Checkout read(JsonReader in) throws IOException {
        // Starting from the no-argument constructor leaves loanPeriod at 0 when its key is absent.
        // expiration_date and any other unmatched key fall through to skipValue.
        Checkout val = new Checkout();
        in.beginObject();
        String name = null;
        while (in.hasNext()) {
            name = in.nextName();
            if (name.equals(Checkout.ID_ATTR))
                val.id = in.nextString();
            else if (name.equals(Checkout.CONTENT_ID_ATTR))
                val.contentId = in.nextString();
            else if (name.equals(Checkout.CONSUMER_ID_ATTR))
                val.consumerId = in.nextString();
            else if (name.equals(Checkout.ACCOUNT_ID_ATTR))
                val.accountId = in.nextString();
            else if (name.equals(Checkout.LOAN_PERIOD_ATTR))
                val.loanPeriod = in.nextInt();
            else if (name.equals(Checkout.CHECKOUT_DATE_ATTR)) {
                // A JSON null must be consumed with nextNull, because nextString would throw on
                // it; the date then stays null.
                if(in.peek() == JsonToken.NULL) {
                    in.nextNull();
                }
                else {
                    try {
                        val.checkoutDate = df.parse(in.nextString());
                    } catch (ParseException e) {
                        // The checked ParseException becomes Gson's unchecked JsonParseException,
                        // which stops the whole read. Because parse(String) may stop before the
                        // end of the text, trailing text such as fractional seconds is ignored
                        // rather than rejected.
                        throw new JsonParseException("Exception parsing checkout date: " + e.getMessage());
                    }
                }
            }
            else if (name.equals(Checkout.CHECKIN_DATE_ATTR)) {
                if(in.peek() == JsonToken.NULL) {
                    in.nextNull();
                }
                else {
                    try {
                        val.checkinDate = df.parse(in.nextString());
                    } catch (ParseException e) {
                        throw new JsonParseException("Exception parsing checkin date: " + e.getMessage());
                    }
                }
            }
            else {
                in.skipValue();
            }
        }
        in.endObject();
        return val;
    }

    @Override
    public void write(JsonWriter out, Checkout value) throws IOException {
        out.beginObject();
        out.name(Checkout.ACCOUNT_ID_ATTR).value(value.accountId);
        out.name(Checkout.CONSUMER_ID_ATTR).value(value.consumerId);
        out.name(Checkout.CONTENT_ID_ATTR).value(value.contentId);
        // Null dates are left out rather than written as null. The id and expiration date are not
        // written at all.
        if (value.checkoutDate != null) out.name(Checkout.CHECKOUT_DATE_ATTR).value(df.format(value.checkoutDate));
        if (value.checkinDate != null) out.name(Checkout.CHECKIN_DATE_ATTR).value(df.format(value.checkinDate));
        out.name(Checkout.LOAN_PERIOD_ATTR).value(value.loanPeriod);
        out.endObject();
    }
}
