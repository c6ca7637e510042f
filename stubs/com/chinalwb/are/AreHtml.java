package com.chinalwb.are;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.chinalwb.are.spans.HrSpan;
import com.chinalwb.are.spans.ListNumberSpan;
import com.chinalwb.are.spans.Paragraph;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the ARE rich-text editor stand-in: the editor's content to and from HTML. Paragraphs are
 * separated by br; quote, ordered and bullet lists and rules are blockquote, ol/li, ul/li and hr;
 * b, i and u mark text; an image is img with its source exactly as it was given. Reading also
 * takes p and div as paragraphs, strong and em as b and i, and skips other tags.
 */
final class AreHtml {
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);

    private AreHtml() {
    }

    static String toHtml(Spanned s) {
        StringBuilder out = new StringBuilder();
        String list = null;
        int ps = 0;
        while (true) {
            int nl = TextUtils.indexOf(s, '\n', ps);
            int pe = nl < 0 ? s.length() : nl;
            boolean hr = Paragraph.find(s, ps, pe, HrSpan.class) != null;
            boolean quote = !hr && Paragraph.find(s, ps, pe, QuoteSpan.class) != null;
            String want = hr || quote ? null
                    : Paragraph.find(s, ps, pe, ListNumberSpan.class) != null ? "ol"
                    : Paragraph.find(s, ps, pe, BulletSpan.class) != null ? "ul" : null;
            if (list != null && !list.equals(want)) out.append("</").append(list).append('>');
            if (want != null && !want.equals(list)) out.append('<').append(want).append('>');
            list = want;
            if (hr) {
                out.append("<hr>");
            } else if (list != null) {
                out.append("<li>");
                inline(s, ps, pe, out);
                out.append("</li>");
            } else if (quote) {
                out.append("<blockquote>");
                inline(s, ps, pe, out);
                out.append("</blockquote>");
            } else {
                inline(s, ps, pe, out);
                if (nl >= 0) out.append("<br>");
            }
            if (nl < 0) break;
            ps = nl + 1;
        }
        if (list != null) out.append("</").append(list).append('>');
        return out.toString();
    }

    private static void inline(Spanned s, int ps, int pe, StringBuilder out) {
        for (int i = ps; i < pe; ) {
            int next = s.nextSpanTransition(i, pe, CharacterStyle.class);
            boolean bold = false, italic = false, underline = false;
            ImageSpan image = null;
            for (CharacterStyle span : s.getSpans(i, next, CharacterStyle.class)) {
                if (s.getSpanStart(span) == s.getSpanEnd(span) || (s.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) continue;
                if (span instanceof ImageSpan) {
                    image = (ImageSpan) span;
                } else if (span instanceof StyleSpan) {
                    int style = ((StyleSpan) span).getStyle();
                    bold |= (style & Typeface.BOLD) != 0;
                    italic |= (style & Typeface.ITALIC) != 0;
                } else if (span instanceof UnderlineSpan) {
                    underline = true;
                }
            }
            if (bold) out.append("<b>");
            if (italic) out.append("<i>");
            if (underline) out.append("<u>");
            if (image != null) {
                out.append("<img src=\"").append(image.getSource()).append("\">");
            } else {
                for (int k = i; k < next; k++) {
                    char c = s.charAt(k);
                    if (c == '<') out.append("&lt;");
                    else if (c == '>') out.append("&gt;");
                    else if (c == '&') out.append("&amp;");
                    else if (c == ' ' && (k == ps || s.charAt(k - 1) == ' ')) out.append("&nbsp;");
                    else if (c != '\uFFFC') out.append(c);
                }
            }
            if (underline) out.append("</u>");
            if (italic) out.append("</i>");
            if (bold) out.append("</b>");
            i = next;
        }
    }

    static SpannableStringBuilder fromHtml(String html, AREditText editor) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Map<String, Deque<Integer>> open = new HashMap<>();
        Deque<String> lists = new ArrayDeque<>();
        List<Object[]> paragraphs = new ArrayList<>();
        int i = 0, n = html.length();
        while (i < n) {
            char c = html.charAt(i);
            if (c != '<') {
                if (Character.isWhitespace(c)) {
                    if (out.length() > 0 && out.charAt(out.length() - 1) != ' ' && out.charAt(out.length() - 1) != '\n') out.append(' ');
                    i++;
                } else {
                    StringBuilder text = new StringBuilder();
                    i = c == '&' ? entity(html, i, text) : append(text, c, i);
                    out.append(text);
                }
                continue;
            }
            int close = html.indexOf('>', i);
            if (close < 0) break;
            String tag = html.substring(i + 1, close).trim();
            i = close + 1;
            boolean end = tag.startsWith("/");
            String name = tag.replaceFirst("^/", "").split("[\\s/]", 2)[0].toLowerCase();
            switch (name) {
                case "b":
                case "strong":
                    mark(out, open, "b", end, new StyleSpan(Typeface.BOLD), null);
                    break;
                case "i":
                case "em":
                    mark(out, open, "i", end, new StyleSpan(Typeface.ITALIC), null);
                    break;
                case "u":
                    mark(out, open, "u", end, new UnderlineSpan(), null);
                    break;
                case "br":
                    out.append('\n');
                    break;
                case "p":
                case "div":
                    newLine(out);
                    break;
                case "ol":
                case "ul":
                    newLine(out);
                    if (!end) lists.push(name);
                    else if (!lists.isEmpty()) lists.pop();
                    break;
                case "blockquote":
                case "li":
                    if (!end) newLine(out);
                    Object style = name.equals("blockquote") ? new QuoteSpan()
                            : "ol".equals(lists.peek()) ? new ListNumberSpan() : new BulletSpan();
                    mark(out, open, name, end, style, paragraphs);
                    if (end) newLine(out);
                    break;
                case "hr":
                    newLine(out);
                    out.append('\uFFFC');
                    out.setSpan(new HrSpan(editor), out.length() - 1, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    out.append('\n');
                    break;
                case "img":
                    Matcher m = SRC.matcher(tag);
                    if (!m.find()) break;
                    String raw = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
                    StringBuilder src = new StringBuilder();
                    for (int k = 0; k < raw.length(); ) k = raw.charAt(k) == '&' ? entity(raw, k, src) : append(src, raw.charAt(k), k);
                    out.append('\uFFFC');
                    out.setSpan(new ImageSpan(editor.image(src.toString()), src.toString()), out.length() - 1, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
        }
        int len = out.length();
        while (len > 0 && out.charAt(len - 1) == '\n') len--;
        out.delete(len, out.length());
        // Paragraph styles grow as text is typed at their ends, so they are set once all text is in.
        for (Object[] p : paragraphs) {
            out.setSpan(p[0], Math.min((Integer) p[1], len), Math.min((Integer) p[2], len), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return out;
    }

    private static int append(StringBuilder out, char c, int at) {
        out.append(c);
        return at + 1;
    }

    /**
     * Notes where a span starts at an opening tag and sets it from there at the closing one; a
     * paragraph style is kept in paragraphs to be set at the end.
     */
    private static void mark(SpannableStringBuilder out, Map<String, Deque<Integer>> open, String key, boolean end,
                             Object span, List<Object[]> paragraphs) {
        Deque<Integer> starts = open.get(key);
        if (starts == null) open.put(key, starts = new ArrayDeque<>());
        if (!end) {
            starts.push(out.length());
        } else if (!starts.isEmpty()) {
            int start = starts.pop();
            if (paragraphs != null) paragraphs.add(new Object[]{span, start, out.length()});
            else if (start < out.length()) out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void newLine(SpannableStringBuilder out) {
        if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') out.append('\n');
    }

    /** Appends the character of the entity at i (or '&' when there is none); returns the index after it. */
    private static int entity(String s, int i, StringBuilder out) {
        int semi = s.indexOf(';', i);
        if (semi > i + 1 && semi - i <= 8) {
            String name = s.substring(i + 1, semi);
            char c = 0;
            switch (name) {
                case "amp": c = '&'; break;
                case "lt": c = '<'; break;
                case "gt": c = '>'; break;
                case "quot": c = '"'; break;
                case "apos": c = '\''; break;
                case "nbsp": c = ' '; break;
                default:
                    try {
                        if (name.startsWith("#x") || name.startsWith("#X")) c = (char) Integer.parseInt(name.substring(2), 16);
                        else if (name.startsWith("#")) c = (char) Integer.parseInt(name.substring(1));
                    } catch (NumberFormatException ignored) {
                    }
            }
            if (c != 0) {
                out.append(c);
                return semi + 1;
            }
        }
        out.append('&');
        return i + 1;
    }
}
