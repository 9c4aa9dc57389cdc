package com.eltevio.management.service.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.eltevio.management.ManagementApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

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
     * Matches on exact title, start and end only (the duration in place of the end for a recurring
     * event, which has none). The calendar id is not part of the match, so a restore can update an
     * event in another calendar and move it into calendarId.
     */
    private final Long findExistingEvent(String title, long dtstart, long dtend, String duration) throws IOException {
        Context context = ManagementApp.Companion.getContext();
        assert context != null;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{CalendarContract.Events._ID};
        String selection = CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ? AND " + (duration == null ? CalendarContract.Events.DTEND : CalendarContract.Events.DURATION) + " = ?";
        String[] selectionArgs = new String[]{title, String.valueOf(dtstart), duration == null ? String.valueOf(dtend) : duration};

        try (Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // When several events match, only the first row's id is used and the rest are left
                // untouched.
                return cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
            }
        }
        return null;
    }

    private final void insertCalendarEvent(long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay, String duration, String rrule) {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.DTSTART, dtstart);
        // A recurring event has a duration and a rule in place of an end.
        values.put(CalendarContract.Events.DTEND, duration == null ? (Long) dtend : null);
        values.put(CalendarContract.Events.DURATION, duration);
        values.put(CalendarContract.Events.RRULE, rrule);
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

    private final void updateCalendarEvent(long eventId, long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay, String duration, String rrule) {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, dtstart);
        values.put(CalendarContract.Events.DTEND, duration == null ? (Long) dtend : null);
        values.put(CalendarContract.Events.DURATION, duration);
        values.put(CalendarContract.Events.RRULE, rrule);
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);

        Context context = ManagementApp.Companion.getContext();
        assert context != null;
        context.getContentResolver().update(CalendarContract.Events.CONTENT_URI, values, CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)});
    }

    /**
     * This insert-or-update keeps a second restore of the same file from duplicating events, as
     * long as title, start and end (or duration) are unchanged.
     */
    private final void updateInsertCalendarEvent(long calendarId, String title, String description, String location, long dtstart, long dtend, boolean allDay, String duration, String rrule) throws IOException {
        Long eventId = findExistingEvent(title, dtstart, dtend, duration);
        if (eventId != null) {
            updateCalendarEvent(eventId, calendarId, title, description, location, dtstart, dtend, allDay, duration, rrule);
        } else {
            insertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay, duration, rrule);
        }
    }

    public final boolean backupCalendarEvents(@NonNull String path) {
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
                // This column order fixes the indexes 0 to 8 that restore reads back.
                writer.write("CalendarId,Title,Description,Location,Start,End,AllDay,Duration,RRule\n");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        StringBuilder row = new StringBuilder();
                        // Every field is in quotes; the text ones go through quote, which
                        // splitRow undoes on restore, and a null one is left empty.
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID))).append("\",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)))).append(",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))).append("\",");
                        // ALL_DAY is written as the text true or false, because restore parses it
                        // with Boolean.parseBoolean.
                        row.append("\"").append(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1).append("\",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)))).append("\n");

                        writer.write(row.toString());
                    }
                }
                Log.i(TAG, "success backup calendar events");
                return true;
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
        return false;
    }
    public final boolean backupCalendarEventsEncrypt(@NonNull String path) {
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
                String header = "CalendarId,Title,Description,Location,Start,End,AllDay,Duration,RRule";
                // The header is encrypted like every row, so each line of the file decrypts
                // independently. Restore skips it without decrypting.
                writer.write(getAseCipherForCommunicationData().encryptCommData(header) + "\n");

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        StringBuilder row = new StringBuilder();
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID))).append("\",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)))).append(",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))).append("\",");
                        row.append("\"").append(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))).append("\",");
                        // The newline is added after encryption so that each ciphertext sits on
                        // its own line for readLine.
                        row.append("\"").append(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1).append("\",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)))).append(",");
                        row.append(quote(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE))));

                        // 암호화하여 기록
                        writer.write(getAseCipherForCommunicationData().encryptCommData(row.toString()) + "\n");
                    }
                }
                Log.i(TAG, "success backup calendar events");
                return true;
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
        return false;
    }

    public final void restoreCalendarEvents(@NonNull String path) {
        try {
            File file = new File(path, getChildFilePath());
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                // For an empty file this returns null, and the loop below reads nothing.
                reader.readLine(); // 첫 줄은 헤더이므로 무시
                while ((line = reader.readLine()) != null) {
                    // A line break in a quoted field goes on to the next line, so lines are joined
                    // until the row has seven fields.
                    String more;
                    while (splitRow(line).size() < 7 && (more = reader.readLine()) != null) {
                        line += "\n" + more;
                    }
                    List<String> updatedParts = splitRow(line);
                    // A row still short of seven fields at the file's end is skipped without a
                    // message. Files written before Duration and RRule have seven; fields beyond the
                    // ninth are ignored.
                    if (updatedParts.size() >= 7) {
                        long calendarId = Long.parseLong(updatedParts.get(0));
                        // The title is matched on, which takes no null; a missing one is restored empty.
                        String title = Objects.toString(updatedParts.get(1), "");
                        String description = updatedParts.get(2);
                        String location = updatedParts.get(3);
                        long dtstart = Long.parseLong(updatedParts.get(4));
                        long dtend = Long.parseLong(updatedParts.get(5));
                        boolean allDay = Boolean.parseBoolean(updatedParts.get(6));
                        // An event with a duration (recurring) has no end; an empty one counts as none.
                        String duration = updatedParts.size() > 8 && !TextUtils.isEmpty(updatedParts.get(7)) ? updatedParts.get(7) : null;
                        String rrule = updatedParts.size() > 8 ? updatedParts.get(8) : null;
                        updateInsertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay, duration, rrule);
                    }
                }
                Log.i(TAG, "success restore calendar events");
            }
        } catch (IOException | NumberFormatException e) {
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
                    List<String> updatedParts = splitRow(decryptedLine);

                    // 필드 개수 확인 및 데이터 처리
                    if (updatedParts.size() >= 7) {
                        long calendarId = Long.parseLong(updatedParts.get(0));
                        // The title is matched on, which takes no null; a missing one is restored empty.
                        String title = Objects.toString(updatedParts.get(1), "");
                        String description = updatedParts.get(2);
                        String location = updatedParts.get(3);
                        long dtstart = Long.parseLong(updatedParts.get(4));
                        long dtend = Long.parseLong(updatedParts.get(5));
                        boolean allDay = Boolean.parseBoolean(updatedParts.get(6));
                        // An event with a duration (recurring) has no end; an empty one counts as none.
                        String duration = updatedParts.size() > 8 && !TextUtils.isEmpty(updatedParts.get(7)) ? updatedParts.get(7) : null;
                        String rrule = updatedParts.size() > 8 ? updatedParts.get(8) : null;

                        // 달력 이벤트 복원 작업 (업데이트 또는 삽입)
                        Log.d(TAG, "title : " + title);
                        updateInsertCalendarEvent(calendarId, title, description, location, dtstart, dtend, allDay, duration, rrule);
                    }
                }
                Log.i(TAG, "success restore calendar events");
                // Returns true even when lines were skipped. False is returned only when the file
                // cannot be opened or read, or a row's numbers do not parse (the rows after it are
                // not restored).
                return true; // 복원 성공
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return false; // 복원 실패
        }
    }

}
