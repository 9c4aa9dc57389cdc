package com.eltevio.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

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
import java.util.Objects;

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
      this.context = ManagementApp.Companion.getContext();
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
   public final String getDateFromMillis(long millis, @Nullable String format) {
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      return formatter.format(calendar.getTime());
   }

   @NotNull
   public final String getDisplayTimeFromTimeStamp(@NotNull String isoString) {
      Intrinsics.checkParameterIsNotNull(isoString, "isoString");

      String result;
      try {
         // shifted by nine hours before display
         OffsetDateTime dateTime = OffsetDateTime.parse(isoString).plusHours(9L);
         LocalDate lDate = dateTime.toLocalDate();
         LocalTime lTime = dateTime.toLocalTime();
         StringBuilder builder = (new StringBuilder()).append(String.valueOf(lDate.getYear())).append("/");
         int value = lDate.getMonthValue();
         builder = builder.append(value).append("/");
         value = lDate.getDayOfMonth();
         String date = builder.append(value).toString();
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

      check: {
         try {
            if (Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AUTO_TIME) > 0) {
               enabled = true;
               break check;
            }
         } catch (Settings.SettingNotFoundException e) {
            return enabled;
         }

         enabled = false;
      }

      return enabled;
   }

   public final boolean getIsAutomaticTimeZone() {
      boolean enabled = false;

      check: {
         try {
            if (Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE) > 0) {
               enabled = true;
               break check;
            }
         } catch (Exception e) {
            return enabled;
         }

         enabled = false;
      }

      return enabled;
   }

   @NotNull
   public final String getNow() {
      String result;
      try {
         result = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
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
         Resources res = ctx.getResources();
         int id = Resources.getSystem().getIdentifier("config_ntpTimeout", "integer", "android");
         int defaultTimeout = res.getInteger(id);
         Log.i("defaultTimeout : ", String.valueOf(defaultTimeout));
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
      Resources res = ctx.getResources();
      int id = Resources.getSystem().getIdentifier("config_ntpServer", "string", "android");
      String defaultServer = res.getString(id);
      Log.i("defaultServer", defaultServer);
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
         OffsetDateTime dateTime = OffsetDateTime.parse(isoString);
         LocalDate lDate = dateTime.toLocalDate();
         LocalTime lTime = dateTime.toLocalTime();
         String monthtmp = String.valueOf(lDate.getMonthValue()).length() == 1 ? "0" + String.valueOf(lDate.getMonthValue()) : String.valueOf(lDate.getMonthValue());
         String daytmp = String.valueOf(lDate.getDayOfMonth()).length() == 1 ? "0" + String.valueOf(lDate.getDayOfMonth()) : String.valueOf(lDate.getDayOfMonth());
         String date = String.valueOf(lDate.getYear()) + "_" + monthtmp + daytmp;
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
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   public final int getTimeStampDurationOfSeconds(@NotNull String dateTimeStr1, @NotNull String dateTimeStr2) {
      Intrinsics.checkParameterIsNotNull(dateTimeStr1, "dateTimeStr1");
      Intrinsics.checkParameterIsNotNull(dateTimeStr2, "dateTimeStr2");

      int result;
      try {
         DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");
         LocalDateTime dateTime1 = LocalDateTime.parse(dateTimeStr1, formatter);
         LocalDateTime dateTime2 = LocalDateTime.parse(dateTimeStr2, formatter);
         // only within the same date and hour, and at most one minute apart
         if (Objects.equals(dateTime1.toLocalDate(), dateTime2.toLocalDate())) {
            int hour = dateTime1.getHour();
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

   public final void requestSetAutoTime(int autoTime) {
      Intent intent = new Intent();
      intent.setAction(this.REQUEST_SET_AUTO_TIME);
      intent.putExtra("SET_AUTO_TIME", autoTime);
      this.context.sendBroadcast(intent);
   }

   public final void requestSetTime(long time) {
      Intent intent = new Intent();
      intent.setAction(this.REQUEST_SET_TIME);
      intent.putExtra("SET_TIME", time);
      this.context.sendBroadcast(intent);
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
         Settings.Global.putString(this.context.getContentResolver(), "ntp_server", "time.android.com");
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

   public final long strTimeToMillisAdd(@NotNull String timeStr) {
      Intrinsics.checkParameterIsNotNull(timeStr, "timeStr");
      long ret = 0L;

      try {
         // drops the last character and appends zero seconds before parsing
         String trimmed = timeStr.substring(0, timeStr.length() - 1);
         ret = Instant.parse(trimmed + ":00.000Z").toEpochMilli();
      } catch (Exception e) {
         ret = 0L;
      }

      return ret;
   }
}
