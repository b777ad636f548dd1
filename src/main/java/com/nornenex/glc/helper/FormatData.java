/*
 * Turns numbers and date strings into display text and falls back instead of throwing. A price
 * falls back to an empty string, a date to its input unchanged.
 */
package com.nornenex.glc.helper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatData {
    public FormatData(){
    }

    public String format_price(double myNumber){
        try{
            // #,### keeps no decimals and groups thousands with the default locale's separator.
            // For example, 1234567.89 becomes 1,234,568 where that separator is a comma.
            DecimalFormat myFormatter = new DecimalFormat("#,###");
            String output = myFormatter.format(myNumber);
            return output;
        }catch(Exception e){
            return "";
        }
    }

    public String formatDate(String date, String format_before, String format_after){
        String formated_date;
        try {
            // A pattern that SimpleDateFormat rejects throws here, and the outer catch returns
            // date unchanged. A parsed value is re-rendered with format_after.
            SimpleDateFormat input_formatter = new SimpleDateFormat(format_before);
            Date input_date = new Date();
            try {
                input_date = input_formatter.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable date is returned as given.
                return date;
            }
            SimpleDateFormat output_formatter = new SimpleDateFormat(format_after);
            formated_date = output_formatter.format(input_date);
            return formated_date;
        } catch (Exception e) {
            System.out.println(e);
            return date;
        }
    }
}
