/*
 * Reads an audio file's tags through jaudiotagger and gathers every text value under an
 * upper-cased field name, so one name can hold several values. User-defined ID3v2 frames and MP4
 * freeform fields are keyed by their own description, and plain text fields by their field id.
 * Non-text fields are skipped, and a read failure is logged rather than thrown.
 */
package com.prisator.fxmusicplayer.playback.engine.player.replaygain;

import com.prisator.fxmusicplayer.util.Logger;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.TagTextField;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.mp4.field.Mp4TagReverseDnsField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/** Reads a song file's text tags (Vorbis comments, ID3v2 TXXX, MP4 freeform) by upper-case name. */
public final class MetadataReader {

    /** Tag name to its values; empty when the file can't be read. */
    public static HashMap<String, ArrayList<String>> readTags(String path) {
        HashMap<String, ArrayList<String>> tags = new HashMap<>();
        File file = new File(path);
        // A missing path or a directory returns the empty map without touching jaudiotagger.
        if (!file.isFile()) {
            return tags;
        }
        try {
            Tag tag = AudioFileIO.read(file).getTag();
            // A file with no tag leaves the iterator null, so the loop never runs and the map
            // stays empty.
            for (Iterator<TagField> it = tag == null ? null : tag.getFields(); it != null && it.hasNext(); ) {
                TagField field = it.next();
                String name = field.getId();
                String value;
                // TXXX frames share one frame id, so the description becomes the key; two TXXX
                // frames with different descriptions land under different names instead of one
                // list.
                if (field instanceof AbstractID3v2Frame
                        && ((AbstractID3v2Frame) field).getBody() instanceof FrameBodyTXXX) {
                    FrameBodyTXXX body = (FrameBodyTXXX) ((AbstractID3v2Frame) field).getBody();
                    name = body.getDescription();
                    value = body.getText();
                } else if (field instanceof Mp4TagReverseDnsField) {
                    name = ((Mp4TagReverseDnsField) field).getDescriptor();
                    value = ((Mp4TagReverseDnsField) field).getContent();
                } else if (field instanceof TagTextField) {
                    value = ((TagTextField) field).getContent();
                } else {
                    // Fields with no text content, such as binary ones, add nothing.
                    continue;
                }
                // Locale.ROOT keeps upper-casing the same on every device locale, so the Turkish
                // dotted i can't change a key. A repeated name appends to the existing list in
                // file order.
                tags.computeIfAbsent(name.toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(value);
            }
        } catch (Exception e) {
            // Values added before the failure stay in the returned map, so a partly read tag still
            // yields what was read.
            Logger.logException("MetadataReader", e);
        }
        return tags;
    }
}
