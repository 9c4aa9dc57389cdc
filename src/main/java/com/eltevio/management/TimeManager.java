package com.eltevio.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public final class TimeManager {
   @NotNull
   private String REQUEST_SET_TIME = "com.eltevio.scannerservice.REQUEST_SET_TIME";
   @NotNull
   private final String REQUEST_SET_AUTO_TIME = "com.eltevio.scannerservice.REQUEST_SET_AUTO_TIME";
   @Nullable
   private Context context;
   @NotNull
   private final String TAG;

   public TimeManager() {
      ManagementApp.Companion companion = ManagementApp.Companion;
      this.context = companion.getContext();
      this.TAG = "TimeManager";
   }

   public final boolean checkTime(@NotNull String startTime, @NotNull String endTime) {
      Intrinsics.checkParameterIsNotNull(startTime, "startTime");
      Intrinsics.checkParameterIsNotNull(endTime, "endTime");

      boolean result;
      check: {
         try {
            OffsetDateTime sTime = OffsetDateTime.parse(startTime);
            OffsetDateTime eTime = OffsetDateTime.parse(endTime);
            OffsetDateTime nowTime = OffsetDateTime.parse(this.getNowIsoDateTime());
            Log.i(this.TAG, "nowTime :" + nowTime);
            Log.i(this.TAG, "sTime : " + sTime);
            if (nowTime.compareTo(sTime) > 0 && nowTime.compareTo(eTime) < 0) {
               result = true;
               break check;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         result = false;
      }

      return result;
   }

   @Nullable
   public final Context getContext() {
      return this.context;
   }

   @SuppressLint({"SimpleDateFormat"})
   @Nullable
   public final String getDateFromMills(long mills, @Nullable String format) {
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      Calendar calendar = Calendar.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
      calendar.setTimeInMillis(mills);
      return formatter.format(calendar.getTime());
   }

   @NotNull
   public final String getDisplayTimeFromTimeStamp(@NotNull String isoString) {
      Intrinsics.checkParameterIsNotNull(isoString, "isoString");

      String result;
      try {
         // shifted by nine hours before display
         OffsetDateTime str = OffsetDateTime.parse(isoString).plusHours(9L);
         LocalDate lDate = str.toLocalDate();
         LocalTime lTime = str.toLocalTime();
         Intrinsics.checkExpressionValueIsNotNull(lDate, "date");
         StringBuilder builder = (new StringBuilder()).append(String.valueOf(lDate.getYear())).append("/");
         int value = lDate.getMonthValue();
         builder = builder.append(value).append("/");
         value = lDate.getDayOfMonth();
         String date = builder.append(value).toString();
         Intrinsics.checkExpressionValueIsNotNull(lTime, "time");
         String minutetmp = String.valueOf(lTime.getMinute()).length() == 1 ? "0" + String.valueOf(lTime.getMinute()) : String.valueOf(lTime.getMinute());
         String secondtmp = String.valueOf(lTime.getSecond()).length() == 1 ? "0" + String.valueOf(lTime.getSecond()) : String.valueOf(lTime.getSecond());
         String time = " " + lTime.getHour() + ":" + minutetmp + ":" + secondtmp;
         result = date + time;
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   public final boolean getIsAutomaticTimePreference() {
      boolean enabled = false;

      boolean ret;
      check: {
         try {
            Context ctx = this.context;
            if (ctx == null) {
               Intrinsics.throwNpe();
            }

            if (Settings.Global.getInt(ctx.getContentResolver(), "auto_time") > 0) {
               enabled = true;
               break check;
            }
         } catch (Settings.SettingNotFoundException e) {
            return enabled;
         }

         enabled = false;
      }

      ret = enabled;
      return ret;
   }

   public final boolean getIsAutomaticTimeZone() {
      boolean enabled = false;

      boolean ret;
      check: {
         try {
            Context ctx = this.context;
            if (ctx == null) {
               Intrinsics.throwNpe();
            }

            if (Settings.Global.getInt(ctx.getContentResolver(), "auto_time_zone") > 0) {
               enabled = true;
               break check;
            }
         } catch (Exception e) {
            return enabled;
         }

         enabled = false;
      }

      ret = enabled;
      return ret;
   }

   @NotNull
   public final String getNow() {
      String result;
      try {
         result = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
         Intrinsics.checkExpressionValueIsNotNull(result, "dateAndTime.format(dtf)");
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   @NotNull
   public final String getNowIsoDateTime() {
      String result;
      try {
         result = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_DATE_TIME);
         Intrinsics.checkExpressionValueIsNotNull(result, "offsetDate.format(DateTimeFormatter.ISO_DATE_TIME)");
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   @NotNull
   public final String getNtpServerTimeout() {
      String ret;
      try {
         Context ctx = this.context;
         if (ctx == null) {
            Intrinsics.throwNpe();
         }

         Resources res = ctx.getResources();
         int id = Resources.getSystem().getIdentifier("config_ntpTimeout", "integer", "android");
         int defaultTimeout = res.getInteger(id);
         Log.i("defaultTimeout : ", String.valueOf(defaultTimeout));
         ctx = this.context;
         if (ctx == null) {
            Intrinsics.throwNpe();
         }

         String timeout = Settings.Global.getString(ctx.getContentResolver(), "ntp_timeout");
         ret = timeout != null ? timeout : "";
      } catch (Exception e) {
         e.printStackTrace();
         ret = "";
      }

      return ret;
   }

   @NotNull
   public final String getREQUEST_SET_AUTO_TIME() {
      return this.REQUEST_SET_AUTO_TIME;
   }

   @NotNull
   public final String getREQUEST_SET_TIME() {
      return this.REQUEST_SET_TIME;
   }

   @NotNull
   public final String getSyncNtpServer() {
      Context ctx = this.context;
      if (ctx == null) {
         Intrinsics.throwNpe();
      }

      Resources res = ctx.getResources();
      int id = Resources.getSystem().getIdentifier("config_ntpServer", "string", "android");
      String defaultServer = res.getString(id);
      Intrinsics.checkExpressionValueIsNotNull(defaultServer, "res.getString(id)");
      Log.i("defaultServer", defaultServer.toString());
      ctx = this.context;
      if (ctx == null) {
         Intrinsics.throwNpe();
      }

      String server = Settings.Global.getString(ctx.getContentResolver(), "ntp_server");
      return server != null ? server : "";
   }

   @NotNull
   public final String getTAG() {
      return this.TAG;
   }

   @NotNull
   public final String getTimeForFileName(@NotNull String isoString) {
      Intrinsics.checkParameterIsNotNull(isoString, "isoString");

      String result;
      try {
         OffsetDateTime str = OffsetDateTime.parse(isoString);
         LocalDate lDate = str.toLocalDate();
         LocalTime lTime = str.toLocalTime();
         Intrinsics.checkExpressionValueIsNotNull(lDate, "date");
         String monthtmp = String.valueOf(lDate.getMonthValue()).length() == 1 ? "0" + String.valueOf(lDate.getMonthValue()) : String.valueOf(lDate.getMonthValue());
         String daytmp = String.valueOf(lDate.getDayOfMonth()).length() == 1 ? "0" + String.valueOf(lDate.getDayOfMonth()) : String.valueOf(lDate.getDayOfMonth());
         String date = String.valueOf(lDate.getYear()) + "_" + monthtmp + daytmp;
         Intrinsics.checkExpressionValueIsNotNull(lTime, "time");
         String hourtmp = String.valueOf(lTime.getHour()).length() == 1 ? "0" + String.valueOf(lTime.getHour()) : String.valueOf(lTime.getHour());
         String minutetmp = String.valueOf(lTime.getMinute()).length() == 1 ? "0" + String.valueOf(lTime.getMinute()) : String.valueOf(lTime.getMinute());
         String secondtmp = String.valueOf(lTime.getSecond()).length() == 1 ? "0" + String.valueOf(lTime.getSecond()) : String.valueOf(lTime.getSecond());
         String time = hourtmp + minutetmp + secondtmp;
         result = date + "_" + time;
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   @NotNull
   public final String getTimeFromTimeStamp(@NotNull String isoString) {
      Intrinsics.checkParameterIsNotNull(isoString, "isoString");

      String result;
      try {
         OffsetDateTime correctedTime = OffsetDateTime.parse(isoString).plusHours(9L);
         result = correctedTime.toString();
         Intrinsics.checkExpressionValueIsNotNull(result, "correctedTime.toString()");
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   @NotNull
   public final String getTimeStamp() {
      String result;
      try {
         result = OffsetDateTime.of(LocalDateTime.now(), ZoneOffset.UTC).minusHours(9L).format(DateTimeFormatter.ISO_DATE_TIME);
         Intrinsics.checkExpressionValueIsNotNull(result, "time.format(DateTimeFormatter.ISO_DATE_TIME)");
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   public final int getTimeStampDurationOfSeconds(@NotNull String dateTimeStr1, @NotNull String dateTimeStr2) {
      Intrinsics.checkParameterIsNotNull(dateTimeStr1, "dateTimeStr1");
      Intrinsics.checkParameterIsNotNull(dateTimeStr2, "dateTimeStr2");

      byte result;
      try {
         DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");
         LocalDateTime dateTime1 = LocalDateTime.parse(dateTimeStr1, formatter);
         LocalDateTime dateTime2 = LocalDateTime.parse(dateTimeStr2, formatter);
         // only within the same date and hour, and at most one minute apart
         if (Intrinsics.areEqual(dateTime1.toLocalDate(), dateTime2.toLocalDate())) {
            Intrinsics.checkExpressionValueIsNotNull(dateTime1, "dateTime1");
            int hour = dateTime1.getHour();
            Intrinsics.checkExpressionValueIsNotNull(dateTime2, "dateTime2");
            if (hour == dateTime2.getHour()) {
               return Math.abs(ChronoUnit.MINUTES.between(dateTime1, dateTime2)) <= 1L ? (int)Math.abs(ChronoUnit.SECONDS.between(dateTime1, dateTime2)) : -1;
            }
         }

         result = -1;
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }

      return result;
   }

   public final void requestSetAutoTime(int i) {
      Intent it = new Intent();
      it.setAction(this.REQUEST_SET_AUTO_TIME);
      it.putExtra("SET_AUTO_TIME", i);
      Context ctx = this.context;
      if (ctx == null) {
         Intrinsics.throwNpe();
      }

      ctx.sendBroadcast(it);
   }

   public final void requestSetTime(long time) {
      Intent it = new Intent();
      it.setAction(this.REQUEST_SET_TIME);
      it.putExtra("SET_TIME", time);
      Context ctx = this.context;
      if (ctx == null) {
         Intrinsics.throwNpe();
      }

      ctx.sendBroadcast(it);
   }

   public final void setContext(@Nullable Context context) {
      this.context = context;
   }

   public final void setREQUEST_SET_TIME(@NotNull String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.REQUEST_SET_TIME = value;
   }

   public final boolean setSyncNtpServer() {
      boolean ret = false;

      try {
         Context ctx = this.context;
         if (ctx == null) {
            Intrinsics.throwNpe();
         }

         Settings.Global.putString(ctx.getContentResolver(), "ntp_server", "time.android.com");
         Log.i("", "");
         ret = true;
      } catch (Exception e) {
         e.printStackTrace();
         ret = false;
      }

      return ret;
   }

   public final long strTimeToMillis(@NotNull String timeStr) {
      Intrinsics.checkParameterIsNotNull(timeStr, "timeStr");
      return Instant.parse(timeStr).toEpochMilli();
   }

   public final long strTimeToMillsAdd(@NotNull String timeStr) {
      Intrinsics.checkParameterIsNotNull(timeStr, "timeStr");
      long ret = 0L;

      try {
         // drops the last character and appends zero seconds before parsing
         String trimmed = timeStr.substring(0, StringsKt.getLastIndex(timeStr));
         Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
         String str = trimmed;
         ret = Instant.parse(str + ":00.000Z").toEpochMilli();
      } catch (Exception e) {
         ret = 0L;
      }

      return ret;
   }
}
