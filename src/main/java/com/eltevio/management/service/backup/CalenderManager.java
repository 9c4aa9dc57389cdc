package com.eltevio.management.service.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.annotation.NonNull;

import com.eltevio.management.ManagementApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Copies calendar events between the provider and a text file of quoted, comma-separated rows. It
 * has a plain variant and a variant that encrypts each line on its own.
 */
public final class CalenderManager extends UserBackupManager{

    private final String TAG = CalenderManager.class.getSimpleName();

    public CalenderManager() {
        super(UserDataType.CALENDER);
    }


    /**
     * Matches on exact title, start and end only. The calendar id is not part of the match, so a
     * restore can update an event in another calendar and move it into calendarId.
     */
    private final Long findExistingEvent(String title, long dtstart, long dtend) throws IOException {
        Context context = ManagementApp.Companion.getContext();
        assert context != null;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{CalendarContract.Events._ID};
        String selection = CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ? AND " + CalendarContract.Events.DTEND + " = ?";
        String[] selectionArgs = new String[]{title, String.valueOf(dtstart), String.valueOf(dtend)};

        try (Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // When several events match, only the first row's id is used and the rest are left
                // untouched.
                return cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
            }
        }
        return null;
    }

    private final void insertCalendarEvent(long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay) {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.DTSTART, dtstart);
        values.put(CalendarContract.Events.DTEND, dtend);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        // Only new events get a UTC time zone. The update path leaves the existing event's time
        // zone unchanged.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);

        Context context = ManagementApp.Companion.getContext();
        assert context != null;
        context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private final void updateCalendarEvent(long eventId, long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay) {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, dtstart);
        values.put(CalendarContract.Events.DTEND, dtend);
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);

        Context context = ManagementApp.Companion.getContext();
        assert context != null;
        context.getContentResolver().update(CalendarContract.Events.CONTENT_URI, values, CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)});
    }

    /**
     * This insert-or-update keeps a second restore of the same file from duplicating events, as
     * long as title, start and end are unchanged.
     */
    private final void updateInsertCalendarEvent(long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay) throws IOException {
        Long eventId = findExistingEvent(title, dtstart, dtend);
        if (eventId != null) {
            updateCalendarEvent(eventId, calendarId, title, description, location, dtstart, dtend, allDay);
        } else {
            insertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay);
        }
    }

    // 앞뒤의 큰따옴표 문자를 모두 제거
    private static String trimQuotes(String value) {
        // Strips every leading and trailing quote, not just one pair. For example, ""abc" becomes
        // abc, and a value made only of quotes becomes empty. Quotes inside the value are kept.
        int start = 0;
        int end = value.length();
        while (start < end && value.charAt(start) == '"') {
            start++;
        }
        while (end > start && value.charAt(end - 1) == '"') {
            end--;
        }
        return value.substring(start, end);
    }

    public final void backupCalendarEvents(@NonNull String path) {
        Cursor cursor = null;
        try {
            Context context = ManagementApp.Companion.getContext();
            assert context != null;
            ContentResolver contentResolver = context.getContentResolver();
            // The window is two years centred on now in the device's local calendar. Only DTSTART
            // is tested, and BETWEEN includes both ends.
            Calendar calendar = Calendar.getInstance();

            // 백업 기간 설정 (1년 전부터 1년 뒤까지)
            calendar.add(Calendar.YEAR, -1);
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.YEAR, 2);
            long end = calendar.getTimeInMillis();

            // A null projection returns all columns, which the getColumnIndex lookups below rely
            // on. A null cursor still produces a file holding only the header.
            cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, null,
                    CalendarContract.Events.DTSTART + " BETWEEN ? AND ?",
                    new String[]{String.valueOf(start), String.valueOf(end)}, CalendarContract.Events.DTSTART + " ASC");
            File dirPath = getBackupDir(path);
            File file = new File(dirPath, getFileName());
            try (FileWriter writer = new FileWriter(file)) {
                // This column order fixes the indexes 0 to 6 that restore reads back.
                writer.write("CalendarId,Title,Description,Location,Start,End,AllDay\n");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        StringBuilder row = new StringBuilder();
                        // Every field is wrapped in quotes, and trimQuotes removes them again on
                        // restore.
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))).append("\",");
                        // ALL_DAY is written as the text true or false, because restore parses it
                        // with Boolean.parseBoolean.
                        row.append("\"").append(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1).append("\"\n");

                        writer.write(row.toString());
                    }
                }
                Log.i(TAG, "success backup calendar events");
            } catch (IOException e) {
                // Only write failures are caught here. Errors from the query or from getBackupDir
                // reach the outer catch, and the cursor is still closed in finally.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public final void backupCalendarEventsEncrypt(@NonNull String path) {
        Cursor cursor = null;
        try {
            Context context = ManagementApp.Companion.getContext();
            assert context != null;
            ContentResolver contentResolver = context.getContentResolver();
            Calendar calendar = Calendar.getInstance();

            // 백업 기간 설정 (1년 전부터 1년 뒤까지)
            calendar.add(Calendar.YEAR, -1);
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.YEAR, 2);
            long end = calendar.getTimeInMillis();

            cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, null,
                    CalendarContract.Events.DTSTART + " BETWEEN ? AND ?",
                    new String[]{String.valueOf(start), String.valueOf(end)},
                    CalendarContract.Events.DTSTART + " ASC");

            File dirPath = getBackupDir(path);
            File file = new File(dirPath, getFileName());

            // 암호화된 데이터를 기록할 파일 작성
            try (FileWriter writer = new FileWriter(file)) {
                // 헤더 작성
                String header = "CalendarId,Title,Description,Location,Start,End,AllDay";
                // The header is encrypted like every row, so each line of the file decrypts
                // independently. Restore skips it without decrypting.
                writer.write(getAseCipherForCommunicationData().encryptCommData(header) + "\n");

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        StringBuilder row = new StringBuilder();
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))).append("\",");
                        row.append("\"").append(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))).append("\",");
                        // The newline is added after encryption so that each ciphertext sits on
                        // its own line for readLine.
                        row.append("\"").append(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1).append("\"");

                        // 암호화하여 기록
                        writer.write(getAseCipherForCommunicationData().encryptCommData(row.toString()) + "\n");
                    }
                }
                Log.i(TAG, "success backup calendar events");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void restoreCalendarEvents(@NonNull String path) {
        try {
            File file = new File(path, getChildFilePath());
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                // For an empty file this returns null, and the loop below reads nothing.
                reader.readLine(); // 첫 줄은 헤더이므로 무시
                while ((line = reader.readLine()) != null) {
                    // A limit of -1 keeps trailing empty fields, so a row with an empty last field
                    // still counts seven parts.
                    String[] parts = line.split(",", -1);
                    List<String> updatedParts = new ArrayList<>();
                    for (String part : parts) {
                        updatedParts.add(trimQuotes(part));
                    }
                    // Rows with fewer than seven fields are skipped without a message. Fields
                    // beyond the seventh are ignored.
                    if (updatedParts.size() >= 7) {
                        long calendarId = Long.parseLong(updatedParts.get(0));
                        String title = updatedParts.get(1);
                        String description = updatedParts.get(2);
                        String location = updatedParts.get(3);
                        long dtstart = Long.parseLong(updatedParts.get(4));
                        long dtend = Long.parseLong(updatedParts.get(5));
                        boolean allDay = Boolean.parseBoolean(updatedParts.get(6));
                        updateInsertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay);
                    }
                }
                Log.i(TAG, "success restore calendar events");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 암호화된 달력 이벤트 데이터 복원 메서드
     *
     * @param path 백업 디렉토리 경로
     * @return 복원 성공 여부
     */
    public final boolean restoreCalendarEventsDecrypt(@NonNull String path) {
        try {
            File file = new File(path, getChildFilePath());
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                // 첫 줄은 헤더이므로 무시
                reader.readLine();

                // 각 줄을 읽어 복원 작업 수행
                while ((line = reader.readLine()) != null) {
                    // 암호화된 데이터를 복호화
                    String decryptedLine = getAseCipherForCommunicationData().decryptCommData(line);

                    // One undecryptable line is logged and skipped rather than ending the whole
                    // restore.
                    if (decryptedLine == null) {
                        Log.e(TAG, "Failed to decrypt line: " + line);
                        continue; // 복호화 실패 시 다음 줄로 넘어감
                    }

                    // 복호화된 데이터를 파싱
                    String[] parts = decryptedLine.split(",", -1);
                    List<String> updatedParts = new ArrayList<>();
                    for (String part : parts) {
                        updatedParts.add(trimQuotes(part));
                    }

                    // 필드 개수 확인 및 데이터 처리
                    if (updatedParts.size() >= 7) {
                        long calendarId = Long.parseLong(updatedParts.get(0));
                        String title = updatedParts.get(1);
                        String description = updatedParts.get(2);
                        String location = updatedParts.get(3);
                        long dtstart = Long.parseLong(updatedParts.get(4));
                        long dtend = Long.parseLong(updatedParts.get(5));
                        boolean allDay = Boolean.parseBoolean(updatedParts.get(6));

                        // 달력 이벤트 복원 작업 (업데이트 또는 삽입)
                        Log.d(TAG, "title : " + title);
                        updateInsertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay);
                    }
                }
                Log.i(TAG, "success restore calendar events");
                // Returns true even when lines were skipped. False is returned only when the file
                // cannot be opened or read.
                return true; // 복원 성공
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false; // 복원 실패
        }
    }

}
