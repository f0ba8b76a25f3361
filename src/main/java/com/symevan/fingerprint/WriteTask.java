/*
 * Runs one batch for FingerprintWriter on its own thread: each hex command is converted to bytes,
 * sent through the writer's SDK handle and answered by one receive of up to 3000 ms. The writer's
 * StringBuffer holds the hex of the latest reply, and the handler's isShowLog gates all logging.
 */
package com.symevan.fingerprint;

import android.util.Log;

import com.symevan.utils.StringUtils;

/**
 * Sends each command in turn and passes its reply to the handler, keyed by the command byte
 * (byte 11 of the packet; image frames, which carry their frame number there, by the 0a = 10 at
 * byte 9).
 */
class WriteTask implements Runnable
{
    final FingerprintWriter writer;
    final boolean isImage;
    final String commands[];

    WriteTask(FingerprintWriter _writer, boolean _isImage, String _commands[])
    {
        writer = _writer;
        isImage = _isImage;
        commands = _commands;
    }

    @Override
    public void run()
    {
        try
        {
            byte buffer[] = null;
            if(isImage)
            {
                // 2350 bytes for image frames, 20 otherwise; there is no trimmed third size here.
                buffer = (new byte[2350]);
            } else
            {
                buffer = (new byte[20]);
            }
            int counter = 0;
            String commandList[] = commands;
            int i = commandList.length;
            int j = 0;
            do
            {
                if(j >= i)
                {
                    break;
                }
                String command = commandList[j];
                counter++;
                if(writer.handler.isShowLog())
                {
                    Log.d(writer.TAG, (new StringBuilder()).append("sdkFingerSend cmd=").append(command).toString());
                }
                byte cmdByte[] = StringUtils.convertHexToBytes(command);
                int key = isImage ? 9 : 11;
                int iret = writer.sdk.sdkFingerSend(cmdByte, cmdByte.length);
                if(writer.handler.isShowLog())
                {
                    Log.d(writer.TAG, (new StringBuilder()).append("sdkFingerSend iRet=").append(iret).toString());
                }
                // Cleared before each receive, so a failed receive hands the handler an empty
                // string.
                writer.buffer.setLength(0);
                iret = writer.sdk.sdkFingerRecv(buffer, buffer.length, 3000);
                if(writer.handler.isShowLog())
                {
                    Log.d(writer.TAG, (new StringBuilder()).append("sdkFingerRecv iRet[").append(counter).append("]=").append(iret).toString());
                }
                if(iret > 0)
                {
                    // Copies exactly the iret bytes received.
                    byte recvBuf[] = new byte[iret];
                    System.arraycopy(buffer, 0, recvBuf, 0, iret);
                    String strBuf = StringUtils.convertBytesToHex(recvBuf);
                    writer.buffer.append(strBuf);
                } else
                {
                    // Overwrites the key byte in this local copy of the packet, so the handler
                    // gets -1 for a missing reply.
                    cmdByte[key] = -1;
                }
                // Called once per command, before the next send.
                writer.handler.onCallBackData(cmdByte[key], writer.buffer.toString());
                j++;
            } while(true);
        }
        catch(Exception e)
        {
            // An exception, such as a packet too short for the key index, ends the remaining
            // commands with only this print.
            System.out.println((new StringBuilder()).append("Write data fail! ").append(e.getMessage()).toString());
        }
    }
}
