package com.norvolia.server.neweserver.printmode;

/**
 * One line of a network receipt, as CheckOutDataMaker prints it. printState 0 is a text line,
 * 1 a left/right pair and 2 three columns; sizetext 0 is normal and 1 double size; alignment 0 is
 * left and 1 center; printFeedline is the number of line feeds after the line.
 */
public class PrintMode {
    private String printContent;
    private int printState;
    private int sizetext;
    private int alignment;
    private int printFeedline;
    private String printLeftContent;
    private String printCenterContent;
    private String printRightContent;

    public PrintMode(String printContent, int printState, int sizetext, int alignment, int printFeedline) {
        this.printContent = printContent;
        this.printState = printState;
        this.sizetext = sizetext;
        this.alignment = alignment;
        this.printFeedline = printFeedline;
    }

    public PrintMode(int printState, int sizetext, int alignment, int printFeedline, String printLeftContent, String printRightContent) {
        this.printState = printState;
        this.sizetext = sizetext;
        this.alignment = alignment;
        this.printFeedline = printFeedline;
        this.printLeftContent = printLeftContent;
        this.printRightContent = printRightContent;
    }

    public PrintMode(int printState, int sizetext, int alignment, int printFeedline, String printLeftContent, String printCenterContent, String printRightContent) {
        this(printState, sizetext, alignment, printFeedline, printLeftContent, printRightContent);
        this.printCenterContent = printCenterContent;
    }

    public String getPrintContent() {
        return printContent;
    }

    public int getPrintState() {
        return printState;
    }

    public int getSizetext() {
        return sizetext;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getPrintFeedline() {
        return printFeedline;
    }

    public String getPrintLeftContent() {
        return printLeftContent;
    }

    public String getPrintCenterContent() {
        return printCenterContent;
    }

    public String getPrintRightContent() {
        return printRightContent;
    }
}
