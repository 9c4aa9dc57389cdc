/*
 * Backs up the device's contacts to a file of encrypted lines and restores them from it. Backup
 * reads every contact, gathers its phone numbers and emails with one extra query each, joins
 * multiple values with semicolons into three quoted fields, and writes each row, after a header,
 * as its own encrypted line. Restore skips the first line, then decrypts and splits each remaining
 * line. It inserts a contact only when none of its numbers or emails already exists on the device.
 * The cipher, file location, quoting and splitting come from inherited helpers.
 */
package com.eltevio.management.service.backup;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.eltevio.management.ManagementApp;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

// Backup Contacts
public final class ContactsManager extends UserBackupManager {

    /**
     * Instance field holding "ContactsManager", used as the log tag.
     */
    private final String TAG = ContactsManager.class.getSimpleName();

    public ContactsManager() {
        super(UserDataType.CONTACTS);
    }

    /** False when the backup file could not be written. */
    public boolean backupContactsEncrypt(@NotNull final String path) {
        ContentResolver contentResolver = ManagementApp.Companion.getContext().getContentResolver();
        // A null projection returns all columns. The cursor can be null, so each later use checks
        // it, and it is closed on both the success path and the IOException path.
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        File backupDir = getBackupDir(path);
        File backupFile = new File(backupDir, getFileName());

        // 파일을 생성합니다
        try (FileWriter fileWriter = new FileWriter(backupFile)) {
            // CSV 파일의 헤더을 작성합니다
            String header = getAseCipherForCommunicationData().encryptCommData("Name,Phone Number,Email");
            // The header is encrypted like the data lines, and restore discards the first line
            // without decrypting it.
            fileWriter.write(header + "\n");

            // 연락처 데이터를 암호화하여 CSV 파일에 작성합니다
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    @SuppressLint("Range") String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // Phone numbers
                    List<String> phoneNumbers = new ArrayList<>();
                    // One phone query and one email query are made per contact, so N contacts cost
                    // 2N+1 queries in all.
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            @SuppressLint("Range") String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumbers.add(phoneNumber);
                        }
                        phoneCursor.close();
                    }

                    // Emails
                    List<String> emails = new ArrayList<>();
                    Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (emailCursor != null) {
                        while (emailCursor.moveToNext()) {
                            @SuppressLint("Range") String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                            emails.add(email);
                        }
                        emailCursor.close();
                    }

                    // 쉼표 분리자 형식의 엔트리 문자열 생성
                    String contactData = quote(name) + "," + quote(TextUtils.join(";", phoneNumbers)) + "," + quote(TextUtils.join(";", emails));

                    // 연락처 데이터 암호화
                    String encryptedData = getAseCipherForCommunicationData().encryptCommData(contactData);

                    // 암호화된 데이터를 CSV 파일에 작성합니다
                    fileWriter.write(encryptedData + "\n");
                }
                cursor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
            return false;
        }
        Log.i(TAG, "success backup contacts");
        return true;
    }

    /**
     * Returns false if the file is missing or an IOException occurs, including a failed contact
     * insert. Rows inserted before the failure stay inserted. Lines that fail to decrypt or have
     * too few fields are skipped, and the method still returns true.
     */
    public boolean restoreContactsDecrypt(@NotNull final String path) {
        ContentResolver contentResolver = ManagementApp.Companion.getContext().getContentResolver();

        try {
            // 백업 파일을 엽니다
            File backupFile = new File(path, getChildFilePath());
            if (!backupFile.exists()) {
                Log.i(TAG, "backupFile not found");
                return false;
            }

            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(backupFile))) {

                // CSV 파일의 첫 줄(헤더 정보)을 건너 뛰어 읽습니다.
                bufferedReader.readLine();

                // 한 줄씩 읽습니다
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // 각 줄을 해독
                    String decryptedLine = getAseCipherForCommunicationData().decryptCommData(line);
                    if (decryptedLine != null) {
                        // 쉼표로 구분된 각 요소를 분리
                        List<String> elements = splitRow(decryptedLine);

                        // 요소 수가 3개 이상인 경우에만
                        if (elements.size() >= 3) {
                            String name = elements.get(0);
                            // The split has no limit, so "a;;b" gives ["a","","b"], and the blank
                            // filter reduces it to ["a","b"]. An empty field gives [""] and then
                            // an empty list.
                            List<String> phoneNumbers = StringsKt.split(elements.get(1), new String[]{";"}, false, 0).stream().filter(value -> !StringsKt.isBlank(value)).collect(Collectors.toList());
                            List<String> emails = StringsKt.split(elements.get(2), new String[]{";"}, false, 0).stream().filter(value -> !StringsKt.isBlank(value)).collect(Collectors.toList());

                            // 연락처 삽입
                            upsateInsertContact(contentResolver, name, phoneNumbers, emails);
                        }
                    } else {
                        Log.e(TAG, "Failed to decrypt line: " + line);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A row whose phone and email lists are both empty never matches an existing contact, so it is
     * inserted each time a restore runs.
     */
    private void upsateInsertContact(ContentResolver contentResolver, String name, List<String> phoneNumbers, List<String> emails) throws IOException {
        Long contactId = getContactIdByPhoneOrEmail(contentResolver, phoneNumbers, emails);
        if (contactId != null) {
            Log.d(TAG, "Contact with phone number or email already exists, skipping: " + name);
        } else {
            insertContact(contentResolver, name, phoneNumbers, emails);
        }
    }

    private void insertContact(ContentResolver contentResolver, String name, List<String> phoneNumbers, List<String> emails) throws IOException {
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        // Operation 0 creates a raw contact with no account. The back-references to index 0 below
        // take the id generated by this insert as their RAW_CONTACT_ID.
        contentProviderOperations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());

        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());

        for (String phoneNumber : phoneNumbers) {
            contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        for (String email : emails) {
            contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }

        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
        } catch (Exception e) {
            // The restore ends here and reports the failure.
            throw new IOException(e);
        }
    }

    /**
     * Phones are checked before emails, and the first contact id found is returned. Matching is by
     * exact string equality, so the same number written in another format does not match. The
     * finally block closes each cursor even when returning from inside it.
     */
    private Long getContactIdByPhoneOrEmail(ContentResolver contentResolver, List<String> phoneNumbers, List<String> emails) throws IOException {
        for (String phoneNumber : phoneNumbers) {
            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phoneNumber}, null);
            if (phoneCursor != null) {
                try {
                    if (phoneCursor.moveToFirst()) {
                        return phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    }
                } finally {
                    phoneCursor.close();
                }
            }
        }
        for (String email : emails) {
            Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID}, ContactsContract.CommonDataKinds.Email.ADDRESS + " = ?", new String[]{email}, null);
            if (emailCursor != null) {
                try {
                    if (emailCursor.moveToFirst()) {
                        return emailCursor.getLong(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));
                    }
                } finally {
                    emailCursor.close();
                }
            }
        }
        return null;
    }

}
