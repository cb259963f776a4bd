package com.solsatec.beanyun.terminal;

import com.solsatec.beanyun.service.MyMqttService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The Modbus rules the terminal's control and live values rest on, beyond what TerminalTest's frames show. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    /**
     * Function code follows address and count: coil 2 with 2 values takes 0F, 40005 with 2 takes
     * 10. 0x00002710 is 10000, and "%s/100" turns it into "100".
     */
    @Test
    public void multipleWritesInputRegistersAndLongValues() {
        // A plain instance is enough, because only its frame helpers are called and nothing
        // connects.
        MyMqttService mq = new MyMqttService();
        // several coils are written with 0F, several holding registers with 10
        assertEquals(0x0F, mq.getOptionCode(2, 2));
        assertEquals(0x10, mq.getOptionCode(40005, 2));
        // anything else (input registers 3xxxx) is neither
        assertEquals(0, mq.getModuleBusAddr(30001));
        assertEquals(0, mq.getOptionCode(30001, 1));
        // a 4-byte value, big-endian, divided by N for the formula "%s/N"
        assertEquals("100", mq.byteToValue(new byte[]{0x00, 0x00, 0x27, 0x10}, "%s/100"));
    }
}
