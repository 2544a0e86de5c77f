// Stand-in for Mojang's brigadier: a cursor over the command line that argument types read from.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    /**
     * Reads up to the next space, whereas brigadier stops at any character other than 0-9, A-Z,
     * a-z, _, -, . and +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (quote != '"' && quote != '\'') return readUnquotedString();
        int start = cursor;
        skip();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == '\\' && canRead()) out.append(read());
            else if (c == quote) return out.toString();
            else out.append(c);
        }
        cursor = start;
        throw CommandSyntaxException.at(this, "Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException {
        String word = readNumber();
        try { return Integer.parseInt(word); }
        catch (NumberFormatException e) { throw CommandSyntaxException.at(this, "Invalid integer '" + word + "'"); }
    }

    public long readLong() throws CommandSyntaxException {
        String word = readNumber();
        try { return Long.parseLong(word); }
        catch (NumberFormatException e) { throw CommandSyntaxException.at(this, "Invalid long '" + word + "'"); }
    }

    public double readDouble() throws CommandSyntaxException {
        String word = readNumber();
        try { return Double.parseDouble(word); }
        catch (NumberFormatException e) { throw CommandSyntaxException.at(this, "Invalid double '" + word + "'"); }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        cursor = start;
        throw CommandSyntaxException.at(this, word.isEmpty() ? "Expected bool" : "Invalid bool, expected true or false but found '" + word + "'");
    }

    /**
     * Takes the whole word and leaves the cursor after it when parsing fails, whereas brigadier
     * reads only digits, - and . and then resets the cursor.
     */
    private String readNumber() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) throw CommandSyntaxException.at(this, "Expected a number");
        cursor = start + word.length();
        return word;
    }
}
