/*
 * Static helpers for text the app shows or takes in: number and byte-size formatting, pattern
 * checks for input such as phone numbers and prices, half/full-width punctuation conversion,
 * timestamp formatting and calendar-week arithmetic, plus view helpers that colour or constrain
 * TextView and EditText content. No fields are kept, so every method works only on its arguments
 * and the clock. sizeMake reuses getPoints to cut decimals, and the timestamp helpers reuse isNum
 * for validation. The week helpers take months as yyyy-MM text and count weeks from Monday to
 * Sunday.
 */
package com.welribex.qpwalib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Loads assets/myfont.ttf anew on each call; createFromAsset throws a RuntimeException when
     * that asset is absent.
     */
    public static Typeface getTypeface(Context mContext) {
        //第一个参数是Context对象
        //第二个参数是.ttf文件引入的assets包的路径
        Typeface mTypeface = Typeface.createFromAsset(mContext
                .getAssets(), "myfont.ttf");
        return mTypeface;
    }

    /**
     * 功能：截取到小数点后jd位（不四舍五入）
     * @param shuzi 字符类型
     * @param jd    保留的小数位数
     * @return      字符串
     *                        12.155  ----》 12.15
     *                        12.1    ----》12.1
     *                        12      ----》12
     */
    public static String getPoints(String shuzi,int jd){
        // jd+1 makes room for the dot. For "3.14159" with jd 3 the end index is 1+4=5, giving
        // "3.141". When the end passes the length, as with "3.1" (5 > 3), the text comes back
        // whole. Null throws.
        String newstr=shuzi;
        if(shuzi.contains(".")){
            jd= jd + 1;// .00
            int fl = shuzi.indexOf(".") + jd;
            if( fl > shuzi.length() )
                return shuzi;
            newstr = shuzi.substring(0,fl);
        }
        return newstr;
    }

    /**
     * [0-9]* also matches the empty string, so "" counts as a number. Signs, dots and spaces do
     * not, and null throws.
     */
    public static boolean isNum(String iii) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(iii).matches()) {
            // 说明是数字
            return true;
        }
        // 不是数字
        return false;
    }

    /**
     * The two lookaheads require a digit and an ASCII letter somewhere, then any 6 to 16
     * characters match, symbols included. "abc123" and "a1!b2@" pass; "abcdef" fails.
     */
    public static boolean isNumAndLetter(String iii){
        //6-16位数字+字母字符串
        String regex = "(?=.*[0-9].*)(?=.*[a-zA-Z].*).{6,16}";
        if (iii.matches(regex)){
            return true;
        }
        return false;
    }

    /**
     * Needs at least one character, and all of them must be ASCII letters or digits.
     * half2Fullchange uses it to leave letters and digits unconverted.
     */
    public static boolean onlyNumAndLetter(String iii){
        //字符串只有数字或字母
        String regex = "[0-9a-zA-Z]+";
        if (iii.matches(regex)){
            return true;
        }
        return false;
    }

    public static boolean onlyLetter(String iii){
        //字符串只有字母
        String regex = "[a-zA-Z]+";

        if (iii.matches(regex)){
            return true;
        }
        return false;
    }

    /**
     * True unless the text is all digits (the empty string included) or all ASCII letters. So "a1"
     * and "a b" pass while "123" and "abc" fail.
     */
    public static boolean isNumAndAlphaContant(String iii) {
        // 这是不是数字
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(iii).matches()) {
            // 说明是数字
            return false;
        }

        // 这是不是字母
        if (iii.matches("[a-zA-Z]+")) {
            // 说明是字母
            return false;
        }

        return true;
    }

    public static final String half2Fullchange(String QJstr) {
        StringBuffer outStrBuf = new StringBuffer("");
        String Tstr = "";
        byte[] b = null;
        for (int i = 0; i < QJstr.length(); i++) {
            Tstr = QJstr.substring(i, i + 1);
            // 全角空格为12288，半角空格为32
            if (Tstr.equals(" ")) {
                outStrBuf.append(Tstr);
                continue;
            }
            try {
                b = Tstr.getBytes("unicode");
                // 按 unicode 编码取字节，前两个字节为字节序标记
                if (b[3] == 0 && !onlyNumAndLetter(Tstr) && Tstr.charAt(0) >= '!' && Tstr.charAt(0) <= '~') // 字符的第四个字节为0时为大部分英文字母或半角字符
                {
                    // This needs byte 2 to be the low byte and byte 3 the high byte. Then for '!'
                    // (0x21) the low byte drops by 32 to 0x01 and the high byte becomes 0xFF,
                    // giving U+FF01 '！'. Only ASCII from '!' to '~' that is not a letter or digit
                    // is changed.
                    b[2] = (byte) (b[2] - 32); // 减32后正好为对应的全角字符（中文标点）
                    b[3] = -1; // 字符的第四个字节为-1时大部分字符为全角
                    outStrBuf.append(new String(b, "unicode"));
                } else {
                    outStrBuf.append(Tstr);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return outStrBuf.toString();
    }


    public static final String full2HalfChange(String QJstr) {
        StringBuffer outStrBuf = new StringBuffer("");
        String Tstr = "";
        byte[] b = null;
        for (int i = 0; i < QJstr.length(); i++) {
            Tstr = QJstr.substring(i, i + 1);
            // 全角空格为12288，半角空格为32
            if (Tstr.equals(" ")) {
                outStrBuf.append(" ");
                continue;
            }
            try {
                b = Tstr.getBytes("unicode"); // 得到 unicode 字节数据
                // Reverse of half2Fullchange under the same byte order: U+FF01..U+FF5E becomes
                // U+0021..U+007E. For example, '？' U+FF1F gives low byte 0x1F+32=0x3F, which is
                // '?'. Full-width letters and digits lie in this range too, so they are converted;
                // the full-width space U+3000 is not.
                if (b[3] == -1 && Tstr.charAt(0) >= '\uFF01' && Tstr.charAt(0) <= '\uFF5E') {
                    b[2] = (byte) (b[2] + 32);
                    b[3] = 0;
                    outStrBuf.append(new String(b, "unicode"));
                } else {
                    outStrBuf.append(Tstr);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return outStrBuf.toString();
    }

    // 时间戳转时间格式 HH:mm:ss
    public static String getTime(String d) {
        if (TextUtils.isEmpty(d)) {
            return "";
        }
        // Ten digits or fewer are read as seconds and given three zeros to make milliseconds. "90"
        // becomes 90000, ninety seconds after the epoch, shown in the device's default time zone.
        if (d.length() <= 10) {
            d += "000";
        }
        Long timestamp = 0L;
        // The digit check runs after padding. A digit string too long for a long makes parseLong
        // throw NumberFormatException.
        if (!isNum(d)) {
            return "";
        }
        timestamp = Long.parseLong(d);
        String date = new java.text.SimpleDateFormat("HH:mm:ss")
                .format(timestamp);

        return date;

    }

    public static String getDate(String d) {
        if (TextUtils.isEmpty(d)) {
            return "";
        }
        if (d.length() <= 10) {
            d += "000";
        }
        Long timestamp = 0L;
        if (!isNum(d)) {
            return "";
        }
        timestamp = Long.parseLong(d);

        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(timestamp);
        return date;
    }

    // 时间戳转日期格式，年、月、日之后接给定的分隔符
    public static String getDateDay(String d, String year, String mouth, String day) {
        if (TextUtils.isEmpty(d)) {
            return "";
        }
        if (d.length() <= 10) {
            d += "000";
        }
        Long timestamp = 0L;
        if (!isNum(d)) {
            return "";
        }
        timestamp = Long.parseLong(d);

        // The separators are pasted into the pattern unquoted, so "年","月","日" give yyyy年MM月dd日. A
        // separator holding ASCII letters is read as pattern letters instead, and an unknown
        // letter makes SimpleDateFormat throw IllegalArgumentException.
        String date = new java.text.SimpleDateFormat("yyyy" + year + "MM" + mouth + "dd" + day)
                .format(timestamp);
        return date;
    }


    /**
     * 功能：根据Calendar 获取星期
     *
     * @param calendar calendar 类型
     * @return 星期几
     */
    public static String getWeekOfDate(Calendar calendar) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // starting at 星期日.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    // 判断时间戳是否为今天
    public static boolean isDateToday(String date) {
        // Unlike getTime there is no empty check, so null throws. The day is compared as
        // yyyy-MM-dd text in the default time zone.
        if (date.length() <= 10) {
            date += "000";
        }
        Long timestamp = 0L;
        if (!isNum(date)) {
            return false;
        }
        timestamp = Long.parseLong(date);
        //新建了一个时间格式的对象
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");

        if (time.format(new Date()).equals(
                time.format(timestamp))) {

            return true;
        }

        return false;
    }

    // curMonth 格式为 yyyy-MM
    public static String weekRange(String curMonth, int weekValue, boolean isForward) {
        String result = null;
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").
                    parse(curMonth + "-01"); //curMonth是yyyy-MM格式
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            Integer currentWeekday = new Integer(calendar.get(Calendar.DAY_OF_WEEK));//本月第一天是星期几

            // DAY_OF_WEEK 2 is Monday. With isForward set and a month not starting on Monday,
            // weekValue 1 skips the partial first week and returns the first full one.
            if ((currentWeekday != 2) && isForward)
                weekValue += 1;//如果不是星期一开头并且要不包含本月的话，加一周
            int days = calendar.getActualMaximum(calendar.DAY_OF_MONTH);

            System.out.println("days:" + days);
            int count = 0;
            Date curr;
            int currentDayOfWeek;
            String mouth = curMonth.substring(5);
            if (mouth.startsWith("0")) {
                mouth = curMonth.substring(6);
            }
            // Each week ends on a Sunday (DAY_OF_WEEK 1) or on the month's last day. For month 06
            // whose day 1 is a Wednesday, day 5 gives "6.1-6.5" because 5-6 is clipped to 1, and
            // day 12 gives "6.6-6.12". If count never reaches weekValue, result holds the month's
            // last week.
            c:
            for (int i = 1; i <= days; i++) {
                result = "";
                curr = new SimpleDateFormat("yyyy-MM-dd").
                        parse(curMonth + "-" + i);
                calendar.clear();
                calendar.setTime(curr);
                currentDayOfWeek = new Integer(calendar.get(Calendar.DAY_OF_WEEK));
                if (currentDayOfWeek == 1) {
                    count++;
                    System.out.println("-----------------------------------");
                    System.out.println("第" + count + "周");
                    if ((i - 6) <= 1) {
                        result = mouth + ".1";
                        System.out.println("本周开始日期:" + curMonth + "-" + 1);
                    } else {
                        result = mouth + "." + (i - 6);
                        System.out.println("本周开始日期:" + curMonth + "-" + (i - 6));
                    }
                    result += "-" + mouth + "." + (i);
                    System.out.println("本周结束日期:" + curMonth + "-" + i);
                    System.out.println("-----------------------------------");
                    if (count == weekValue)
                        break c;
                }
                if ((currentDayOfWeek != 1) && (i == days)) {  // 最后一天也不是周日的情况
                    count++;
                    System.out.println("-----------------------------------");
                    System.out.println("第" + count + "周");
                    // i - currentDayOfWeek + 2 steps back to that week's Monday. A last day 30
                    // that is a Tuesday (3) gives 30-3+2=29.
                    System.out.println("本周开始日期:" + curMonth + "-" + (i - currentDayOfWeek + 2));
                    System.out.println("本周结束日期:" + curMonth + "-" + i);
                    System.out.println("-----------------------------------");

                    result = mouth + "." + (i - currentDayOfWeek + 2) + "-" + mouth + "." + (i);
                    if (count == weekValue)
                        break c;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能：获取这个月总共有几周(从周一开始到周日为一个星期；月初不是周一时，月初不足一周的部分不计，月末不足7天也分为一周)
     *
     * @param time 时间
     * @return 月总共有几个周
     */
    public static int getWeekOfMonth(String time) {
        String _time = time + "-01";
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(_time);
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//一般中国不是从周日开始的。
            // Turns DAY_OF_WEEK into Monday=1 … Sunday=7; setFirstDayOfWeek does not change this
            // value.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (dayOfWeek <= 0)
                dayOfWeek = 7;
            if (dayOfWeek == 1) {
                if (days % 7 == 0)
                    return days / 7;
                else
                    return days / 7 + 1;
            }else {
                // temp counts the days before the first Monday, and span is the rest, rounded up
                // to whole weeks. 31 days starting on a Wednesday (3) give temp 5 and span 26, so
                // 3 full weeks plus 1 = 4.
                int temp = 7 - dayOfWeek + 1;
                int span = days - temp;
                if (span % 7 == 0)
                    return span / 7;
                else
                    return span / 7 + 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * 功能：获取这周属于当前自然月的第几周（从周一开始到周日为一个星期）
     *
     * @param time 时间
     * @return 这周属于当前自然月的第几周（从周一开始到周日为一个星期
     */
    public static int getIndexOfWeek(String time) {
        int iWeekOfMonth = 0;
        try {
            // The day of month is taken from the text after the last "-", so time must be
            // yyyy-MM-dd.
            String _time = time.substring(time.lastIndexOf("-") + 1);
            Calendar calendar = Calendar.getInstance();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//一般中国不是从周日开始的。
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek <= 0)
                dayOfWeek = 7;
            int _dayOfMonth = Integer.parseInt(_time);
            // Days before the month's first Monday give 0; otherwise (day - weekday)/7 + 1 counts
            // weeks from that Monday. In a month starting on a Wednesday, day 5 (Sunday, 7) gives
            // 0 and day 13 (Monday, 1) gives 12/7+1 = 2. A parse failure also returns 0.
            if (_dayOfMonth < 7 && dayOfWeek > _dayOfMonth)
                return 0;
            iWeekOfMonth = (_dayOfMonth - dayOfWeek) / 7 + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iWeekOfMonth;
    }

    /**
     * 功能：获取作为周统计的月的第一个周一的日期
     *
     * @param time 时间
     * @return 作为周统计的月的第一个周一的日期
     */
    public static String getFirstMondayMonth(String time) {
        String _time = time + "-01";
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(_time);
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//一般中国不是从周日开始的。
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//这就是月的第一天的星期几
            if (dayOfWeek <= 0)
                dayOfWeek = 7;
            if (dayOfWeek != 1) {
                // 7 - dayOfWeek + 2 is the first Monday's day number, so a month starting on a
                // Wednesday (3) gives 6. The day is not zero-padded, giving yyyy-MM-6. Months
                // already starting on Monday, and parse failures, keep yyyy-MM-01.
                int dys = (7 - dayOfWeek + 2);
                _time = time + "-" + dys;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _time;
    }

    /**
     * 功能：时间添加
     *
     * @param time   时间 yyyy-MM-dd格式
     * @param month  要增加的天数（可为负数）
     * @return  这个时间添加month天后的日期，出错时返回空字符串
     */
    public static String dateAdd(String time, int month) {
        // Calendar rolls over month and year ends, so adding 3 to the 30th of a 30-day month gives
        // the 3rd of the next month.
        String _time = "";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(time);
            calendar.setTime(date);
            calendar.add(Calendar.DATE, month);
            _time = formatter.format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _time;
    }
    /**
     * 把秒转化为 时 分 秒的格式
     * @param secNum  秒
     * @return   xx小时xx分xx秒
     */
    public static String secToTime(int secNum) {
        if (secNum <= 0)
            return "00分00秒";
        String retVal = "";
        // Under an hour gives unpadded minutes and seconds, e.g. 125 gives 2分5秒. From 3600 up the
        // hours are split off: 3725 gives hour 1, minute 62%60 = 2 and second 3725-3600-120 = 5.
        int minute = secNum / 60;
        if (minute < 60) {
            int second = secNum % 60;
            retVal = minute + "分" + second + "秒";
        } else {
            int hour = minute / 60;
            if (hour > 99)
                return "99小时59分59秒";
            minute = minute % 60;
            int second = secNum - hour * 3600 - minute * 60;
            retVal = hour + "小时" + minute + "分" + second + "秒";
        }
        return retVal;
    }

    /**
     * 单位格式化,如果小于10 前面加上0
     *
     * @param unit 数值
     * @return 格式化后的字符串
     */
    public static String unitFormat(int unit) {
        return unit >= 0 && unit < 10 ? "0" + Integer.toString(unit) : "" + unit;
    }

    public static boolean isDateTodayByDate(String date) {
        //新建了一个时间格式的对象
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = time.format(new Date());// 获取当前时间
        String noDate = date;
        android.util.Log.i("bh_debug", "isDateToday  today=" + curDate + "  date=" + noDate);
        // Compares exact text, so date must be zero-padded yyyy-MM-dd, and null gives false. It
        // logs through android.util.Log directly, so Log.isShow does not silence it.
        if (curDate.equals(noDate)) {

            return true;
        }

        return false;
    }

    public static String sizeMake(long size) {
        // Each step divides by 1024, and getPoints cuts to two decimals without rounding. 1536
        // gives 1.5 and "1.5KB". 500 stays "500.0" because the end index passes the length, giving
        // "500.0B".
        double siz = Double.parseDouble("" + size);
        String numStr = "";
        if (siz >= 1024) { // 大于 1K
            siz = siz / 1024;
            if (siz >= 1024) { // 大于1 M
                siz = siz / 1024;
                if (siz >= 1024) { //大于1 G
                    siz = siz / 1024;
                    numStr = "" + siz;
                    numStr = StringUtils.getPoints(numStr,2);
                    numStr = numStr +"GB";
                } else {
                    numStr = "" + siz;
                    numStr = StringUtils.getPoints(numStr,2);
                    numStr = numStr + "MB";
                }
            } else { // K
                numStr = "" + siz;
                numStr = StringUtils.getPoints(numStr,2);
                numStr = numStr + "KB";
            }
        } else { // B
            numStr = "" + siz;
            numStr = StringUtils.getPoints(numStr,2);
            numStr = numStr + "B";
        }
        return numStr;
    }

    /**
     * 校验用户名只含数字、字母、下划线和汉字
     */
    public static boolean userNameCheck(String str) {
        Pattern p = Pattern.compile("^[0-9a-z_A-Z\u4e00-\u9fa5]+$");// 由数字、字母、汉字和下划线组成
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 计算字符串的长度 ASCII字符计1，其余字符计3
     */
    public static int length(String value) {
        if (value == null)
            return 0;
        int valueLength = 0;
        char[] tempcharArray = value.toCharArray();
        for (int i = 0; i < tempcharArray.length; i++) {
            valueLength += 1;
            // isLetter is true only for chars below 0x80, so "ab中" counts 1+1+3 = 5.
            if (!isLetter(tempcharArray[i])) {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * @param mobiles
     * @return 验证手机号码的合法性
     */
    public static boolean isMobileNO(String mobiles) {
        // An optional leading 0, a listed three-digit prefix, then 8 digits. "13812345678" passes;
        // a 16x or 19x number, or text with spaces or +86, fails.
        Pattern p = Pattern.compile("^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 座机号码: area code of 3 or 4 digits starting with 0, an optional "-", then 7 or 8 digits
     */
    public static boolean isTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        return Pattern.compile("^0\\d{2,3}-?\\d{7,8}$").matcher(tel).matches();
    }

    /**
     * 价格: a number with no sign, e.g. "12", "12.5", "0.35"
     */
    public static boolean isPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        // Needs digits on both sides of any dot, so ".5" and "12." fail; a sign is not allowed
        // either.
        return Pattern.compile("^\\d+(\\.\\d+)?$").matcher(price).matches();
    }

    /**
     * The text, or defaultStr when it is null, empty or the text "null".
     */
    public static String NotNULLString(String str, String defaultStr) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return defaultStr;
        }
        return str;
    }

    /**
     * Colours length characters of str from start on, e.g. the amount after a label.
     */
    public static SpannableString change(String str, String color, int start, int length) {
        SpannableString spannable = new SpannableString(str);
        // Color.parseColor throws IllegalArgumentException for unknown colour text, and setSpan
        // throws when start + length is past the end of str.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Hides the middle of a mobile number: 13812345678 gives 138****5678. Shorter text is returned
     * as it is.
     */
    public static String encryptMobile(String mobile) {
        // Null and anything shorter than 11 chars come back as given. Longer text keeps its first
        // 3 and last 4 chars, so every extra middle char is covered by the four stars.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * An amount as money text with two decimals, e.g. "12.5" gives "12.50"; text that is not a
     * number gives "0.00".
     */
    public static String getMondeyDouble(String money) {
        try {
            // Rounds half up, so "12.345" gives "12.35". Null throws NullPointerException on trim
            // and is caught like non-number text, giving "0.00".
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /**
     * A product's shown name: its name followed by its model (spec) when it has one.
     */
    public static String getProductName(String name, String modle) {
        String productName = name == null ? "" : name;
        // The model is left off when it is null, empty or the text "null"; a null name becomes "".
        if (!TextUtils.isEmpty(modle) && !"null".equals(modle)) {
            productName = productName + " " + modle;
        }
        return productName;
    }

    /**
     * The key (pkNo) a save request answers with: the data is the JSON text of an object holding
     * pkNo (or PK_NO), or the key itself.
     */
    public static String parsePkNo(String data) {
        if (data == null) {
            return "";
        }
        String text = data.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(text);
                // optString gives "" when the key is missing, so an object with neither pkNo nor
                // PK_NO returns "".
                return object.has("pkNo") ? object.optString("pkNo") : object.optString("PK_NO");
            } catch (JSONException e) {
                return "";
            }
        }
        // A quoted JSON string such as "A12" in double quotes loses its quotes and gives A12. Any
        // other text is returned trimmed.
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * Every run of white space in str replaced by replacement.
     */
    public static String replaceSpace(String str, String replacement) {
        // \s+ collapses each run into one replacement, so "a  b\tc" with "_" gives "a_b_c"; null
        // throws.
        return str.replaceAll("\\s+", replacement);
    }

    /**
     * Shows a required field's label: a red "*" before the text (which may hold HTML such as
     * &nbsp;).
     */
    public static void setNotNullText(String text, TextView textView) {
        textView.setText(Html.fromHtml("<font color='#ff0000'>*</font>" + text));
    }

    /**
     * Keeps a price input to at most two decimals, and makes a leading "." into "0.".
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Counts the digits after the first dot and cuts any beyond two. "12.345" becomes
                // "12.34", with the cursor moved to the end.
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    // setText calls this watcher again, but the new text already passes both
                    // checks, so it does not repeat.
                    editText.setText(text);
                    editText.setSelection(text.length());
                } else if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * count random digits, e.g. for local order numbers.
     */
    public static String randomNums(int count) {
        // Each digit is 0-9 on its own, so leading zeros are kept; count 0 or less gives "".
        Random random = new Random();
        StringBuilder nums = new StringBuilder();
        for (int i = 0; i < count; i++) {
            nums.append(random.nextInt(10));
        }
        return nums.toString();
    }
}
