package com.solsatec.beanyun.terminal;

import com.solsatec.beanyun.service.MyMqttService;
import com.solsatec.beanyun.utils.CRCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The Modbus rules the terminal's control and live values rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void registersFunctionCodesValuesAndCrc() {
        MyMqttService mq = new MyMqttService();
        // coils (0xxxx): register = address - 1; write one coil 05, several 0F
        assertEquals(0, mq.getModuleBusAddr(1));
        assertEquals(0x05, mq.getOptionCode(1, 1));
        assertEquals(0x0F, mq.getOptionCode(2, 2));
        // holding registers (4xxxx): register = address - 40001; write one 06, several 10
        assertEquals(2, mq.getModuleBusAddr(40003));
        assertEquals(0x06, mq.getOptionCode(40003, 1));
        assertEquals(0x10, mq.getOptionCode(40005, 2));
        // anything else (input registers 3xxxx) is neither
        assertEquals(0, mq.getModuleBusAddr(30001));
        assertEquals(0, mq.getOptionCode(30001, 1));
        // a value: big-endian bytes, divided by N for the formula "%s/N"
        assertEquals("25.3", mq.byteToValue(new byte[]{0x00, (byte) 0xFD}, "%s/10"));
        assertEquals("100", mq.byteToValue(new byte[]{0x00, 0x00, 0x27, 0x10}, "%s/100"));
        assertEquals("500", mq.byteToValue(new byte[]{0x01, (byte) 0xF4}, "%s"));
        // Modbus CRC-16 over the first len bytes, low byte first
        assertArrayEquals(new byte[]{(byte) 0x8C, 0x3A}, CRCUtils.Get_CRC16(new byte[]{1, 5, 0, 0, (byte) 0xFF, 0, 7, 7}, 6));
        assertArrayEquals(new byte[]{(byte) 0xA8, 0x02}, CRCUtils.Get_CRC16(new byte[]{1, 6, 0, 2, 0, 0x1E}, 6));
    }
}
