/*
 * Holds a date either as a Date whose text is split into fields, or as a count of seconds parsed
 * from a five-token string. The long constructor passes the time to Date, splits Date.toString()
 * into fields and leaves ageSeconds at 0. The String constructor fills the fields and sums month,
 * day and clock parts into ageSeconds, which getAgeSeconds returns; its inherited Date holds the
 * construction time, since nothing is passed to super.
 */
import java.util.Date;

public class HttpDate extends Date {
    public String text;
    public String month = "";
    public String weekday = "";
    public String day = "";
    public String zone = "";
    public String time = "";
    public String year = "";

    // internally, the date is stored as age (seconds)
    public long ageSeconds = 0;

    // date from internal
    public HttpDate(long internal) {
        super(internal);

        // create a string from the internal format
        text = this.toString();

        // split the tokens of Date.toString()
        Tokenizer tokens = new Tokenizer(text);
        if (tokens.countTokens() != 6) {
        }

        // parse tokens
        weekday = tokens.nextToken();

        month = tokens.nextToken();

        day = tokens.nextToken();

        time = tokens.nextToken();

        zone = tokens.nextToken();

        year = tokens.nextToken();
    }

    public HttpDate(String text) {
        Tokenizer headTokens = new Tokenizer(text);
        try {
            // The expected order differs from Date.toString(): time first, then weekday, month,
            // day and zone.
            if (headTokens.countTokens() == 5) {
                time = headTokens.nextToken();
                Tokenizer timeTokens = new Tokenizer(time, ":");
                int hr = (Integer.parseInt(timeTokens.nextToken()) * 60 * 60);
                int min = (Integer.parseInt(timeTokens.nextToken()) * 60);
                int sec = (Integer.parseInt(timeTokens.nextToken()));

                weekday = headTokens.nextToken();

                month = headTokens.nextToken();
                // Each month counts as 30 days. For "10:20:30 Mon Feb 3 GMT": 2 * 2592000 =
                // 5184000, plus 3 * 86400 = 259200, plus 36000 + 1200 + 30, gives 5480430.
                int mm = (monthNumber(month) * 60 * 60 * 24 * 30);

                day = headTokens.nextToken();
                int dd = (Integer.parseInt(day) * 60 * 60 * 24);

                zone = headTokens.nextToken();

                // calculate total
                long total = 0;
                total += mm;
                total += dd;
                total += hr;
                total += min;
                total += sec;

                // save it
                this.ageSeconds = total;

            } else {
                this.ageSeconds = 0;
            }
        } catch (Exception e) {
            // Any parse failure yields 0, the same as a wrong token count.
            this.ageSeconds = 0;
        }
    }

    public long getAgeSeconds() {
        return ageSeconds;
    }

    // convert the names of the month to number
    // jan is 1 and dec is 12
    private int monthNumber(String name) {
        if (name.compareTo("Jan") == 0) {
            return 1;
        } else if (name.compareTo("Feb") == 0) {
            return 2;
        } else if (name.compareTo("Mar") == 0) {
            return 3;
        } else if (name.compareTo("Apr") == 0) {
            return 4;
        } else if (name.compareTo("May") == 0) {
            return 5;
        } else if (name.compareTo("Jun") == 0) {
            return 6;
        } else if (name.compareTo("Jul") == 0) {
            return 7;
        } else if (name.compareTo("Aug") == 0) {
            return 8;
        } else if (name.compareTo("Sep") == 0) {
            return 9;
        } else if (name.compareTo("Oct") == 0) {
            return 10;
        } else if (name.compareTo("Nov") == 0) {
            return 11;
        } else if (name.compareTo("Dec") == 0) {
            return 12;
        }
        // Anything other than these exact capitalised three-letter names gives 0, so the month
        // adds nothing to the total.
        return 0;
    }
}
