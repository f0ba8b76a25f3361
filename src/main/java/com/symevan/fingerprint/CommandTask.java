/*
 * Runnable queued by the controller's sendAsync; run hands its commands and isImage mode to
 * runCommands on the executor thread.
 */
package com.symevan.fingerprint;

class CommandTask implements Runnable
{
    final FingerprintController controller;
    final String[] commands;
    final int isImage;

    CommandTask(FingerprintController _this, String[] _commands, int _isImage)
    {
        controller = _this;
        commands = _commands;
        isImage = _isImage;
    }

    @Override
    public void run()
    {
        controller.runCommands(commands, isImage);
    }
}
