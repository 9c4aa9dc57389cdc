/*
 * A stand-in, for tests only: a USB barcode reader (vendor 0x065A, product 0xA002 or as given) at the
 * Android USB API level under Robolectric. It is no driver and not part of the SDK. The device
 * has one interface with a bulk IN, a bulk OUT and an interrupt IN endpoint; UsbManager lists it,
 * grants permission when asked (as the user would) and opens it as a UsbDeviceConnection whose
 * bulk IN delivers the bytes the test gives and whose bulk OUT records what the host writes.
 * Tests that use it run with
 * {@code @Config(shadows = {UsbReaderStub.ManagerShadow.class, UsbReaderStub.RequestShadow.class})}.
 */
package app.scanner.device.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

public class UsbReaderStub {
    public static final int VENDOR_ID = 0x065A;
    public static final int PRODUCT_ID = 0xA002;
    private static final int PACKET = 64;
    private static UsbReaderStub attached;

    public final UsbDevice device;
    private Connection connection;

    private UsbReaderStub(int productId) {
        UsbInterface intf = new UsbInterface(0, 0, "reader", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        intf.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbConfiguration config = new UsbConfiguration(1, "reader", 0x80, 50);
        config.setInterfaces(new UsbInterface[]{intf});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, productId, 0, 0, 0,
                "stand-in", "USB barcode reader", "1.0", new UsbConfiguration[]{config}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader() {
                    @Override public String getSerial(String packageName) { return "0001"; }
                    @Override public IBinder asBinder() { return null; }
                });
    }

    /** Plugs the reader in: UsbManager lists it from now on. */
    public static UsbReaderStub attach(Context context) {
        return attach(context, PRODUCT_ID);
    }

    /** The same with another product id of the reader family. */
    public static UsbReaderStub attach(Context context, int productId) {
        attached = new UsbReaderStub(productId);
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(attached.device, false);
        return attached;
    }

    /** The reader sends text (UTF-8) as one burst of bulk IN packets. */
    public void give(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int at = 0; at < bytes.length; at += PACKET) {
            connection.in.add(Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + PACKET)));
        }
    }

    /** All bytes the host wrote to bulk OUT, as text. */
    public String written() {
        synchronized (connection.out) {
            return connection.out.toString();
        }
    }

    public boolean isOpen() {
        return connection != null && !connection.closed;
    }

    private static class Connection extends UsbDeviceConnection {
        final LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<>();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        volatile boolean closed;

        Connection(UsbDevice device) {
            super(device);
        }

        @Override
        public boolean claimInterface(UsbInterface intf, boolean force) {
            return !closed;
        }

        @Override
        public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (closed) return -1;
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                synchronized (out) {
                    out.write(buffer, 0, length);
                }
                return length;
            }
            try {
                byte[] packet = in.poll(timeout, TimeUnit.MILLISECONDS);
                if (packet == null) return -1; // timeout, as the real call
                System.arraycopy(packet, 0, buffer, 0, packet.length);
                return packet.length;
            } catch (InterruptedException e) {
                return -1;
            }
        }

        /** The interrupt endpoint stays quiet: nothing completes. */
        @Override
        public UsbRequest requestWait() {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            return null;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    /** UsbManager with the reader: opens it and grants permission on request. */
    @Implements(UsbManager.class)
    public static class ManagerShadow extends ShadowUsbManager {
        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            if (attached == null || !attached.device.equals(device)) return super.openDevice(device);
            attached.connection = new Connection(device);
            return attached.connection;
        }

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            Intent granted = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    pi.send(RuntimeEnvironment.getApplication(), 0, granted);
                } catch (PendingIntent.CanceledException ignored) {
                }
            });
        }
    }

    /** UsbRequest on the stand-in's interrupt endpoint: set up at once, never any data. */
    @Implements(UsbRequest.class)
    public static class RequestShadow {
        @Implementation
        protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
            return true;
        }

        @Implementation
        protected boolean queue(ByteBuffer buffer, int length) {
            return true;
        }

        @Implementation
        protected void close() {
        }
    }
}
