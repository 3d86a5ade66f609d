// Part of the stand-in server (see StandInServer.kt): the video it serves, made here with no
// encoder: a 16x16 grey H.264 picture, one frame a second, as a whole MP4 (the ads' videos) or as
// an HLS stream of fragmented MP4 segments (the tracks' streams).
package com.elbenia.ctc.standin

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object StandInVideo {

    /** The length of each segment of an HLS stream, in seconds. */
    const val SEGMENT_SECONDS = 4

    private const val TIMESCALE = 1000

    private val sps = nal(0x67, "01000010" + "11000000" + "00001010" + "1" + "1" + "011" + "010" + "0" + "1" + "1" + "1" + "1" + "0" + "0")
    private val pps = nal(0x68, "1" + "1" + "0" + "0" + "1" + "1" + "1" + "0" + "00" + "1" + "1" + "1" + "0" + "0" + "0")

    /**
     * The sample of second [index], with its length in front: an IDR slice of one macroblock of
     * raw (I_PCM) samples; neighbouring pictures differ in their idr_pic_id.
     */
    private fun frame(index: Int): ByteArray {
        val idrPicId = if (index % 2 == 0) "1" else "010"
        val header = "1" + "0001000" + "1" + "0000" + idrPicId + "0" + "0" + "1" + "000011010"
        val aligned = header + "0".repeat((8 - header.length % 8) % 8)
        val pcm = ByteArray(256) { 0x80.toByte() } + ByteArray(128) { 0x80.toByte() }
        val nal = nal(0x65, aligned + pcm.joinToString("") { bits(it.toInt() and 0xff, 8) })
        return bytes { writeInt(nal.size); write(nal) }
    }

    /** An MP4 of the picture shown for [seconds], its samples in one mdat after the moov. */
    fun mp4(seconds: Int): ByteArray {
        val samples = (0 until seconds).map(::frame)
        fun moov(mdatOffset: Int) = moov(seconds * TIMESCALE,
            box("stts", bytes { writeInt(0); writeInt(1); writeInt(seconds); writeInt(TIMESCALE) }),
            box("stsc", bytes { writeInt(0); writeInt(1); writeInt(1); writeInt(seconds); writeInt(1) }),
            box("stsz", bytes { writeInt(0); writeInt(0); writeInt(seconds); samples.forEach { writeInt(it.size) } }),
            box("stco", bytes { writeInt(0); writeInt(1); writeInt(mdatOffset) })
        )
        val mdatOffset = ftyp.size + moov(0).size + 8
        return ftyp + moov(mdatOffset) + box("mdat", *samples.toTypedArray())
    }

    /**
     * An HLS media playlist of the segments [first] until [first] + [count]: with [ended], the
     * whole of a stream that has a start and an end; else the latest part of a live one.
     */
    fun playlist(first: Int, count: Int, ended: Boolean): String {
        val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n")
            .append("#EXT-X-MEDIA-SEQUENCE:$first\n")
        if (ended) text.append("#EXT-X-PLAYLIST-TYPE:VOD\n")
        text.append("#EXT-X-MAP:URI=\"init.mp4\"\n")
        (first until first + count).forEach { text.append("#EXTINF:$SEGMENT_SECONDS.0,\n$it.m4s\n") }
        if (ended) text.append("#EXT-X-ENDLIST\n")
        return text.toString()
    }

    /** The initialization segment of a playlist's segments ("init.mp4"): the track, no samples. */
    fun initSegment(): ByteArray {
        val empty = bytes { writeInt(0); writeInt(0) }
        val trex = bytes { writeInt(0); writeInt(1); writeInt(1); writeInt(TIMESCALE); writeInt(0); writeInt(0) }
        return ftyp + moov(0, box("stts", empty), box("stsc", empty), box("stsz", empty + ByteArray(4)), box("stco", empty),
            mvex = box("mvex", box("trex", trex)))
    }

    /** Segment [number] of a playlist ("<number>.m4s"): a fragment of its seconds' frames. */
    fun segment(number: Int): ByteArray {
        val samples = (number * SEGMENT_SECONDS until (number + 1) * SEGMENT_SECONDS).map(::frame)
        fun moof(dataOffset: Int) = box("moof",
            box("mfhd", bytes { writeInt(0); writeInt(number + 1) }),
            box("traf",
                box("tfhd", bytes { writeInt(0x020000); writeInt(1) }),
                box("tfdt", bytes { writeInt(0x01000000); writeLong(number.toLong() * SEGMENT_SECONDS * TIMESCALE) }),
                box("trun", bytes {
                    writeInt(0x000301); writeInt(samples.size); writeInt(dataOffset)
                    samples.forEach { writeInt(TIMESCALE); writeInt(it.size) }
                })
            )
        )
        return moof(moof(0).size + 8) + box("mdat", *samples.toTypedArray())
    }

    private val ftyp = box("ftyp", bytes { writeBytes("isom"); writeInt(512); writeBytes("isomiso2avc1mp41") })

    /** The moov of the one video track, whose sample table holds stsd and [table]. */
    private fun moov(durationMs: Int, vararg table: ByteArray, mvex: ByteArray = ByteArray(0)): ByteArray {
        val matrix = bytes { listOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } }
        val avcC = bytes {
            write(byteArrayOf(1, 66, 0xC0.toByte(), 10, 0xFF.toByte(), 0xE1.toByte()))
            writeShort(sps.size); write(sps); writeByte(1); writeShort(pps.size); write(pps)
        }
        return box("moov",
            box("mvhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(TIMESCALE); writeInt(durationMs); writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); write(matrix); write(ByteArray(24)); writeInt(2) }),
            box("trak",
                box("tkhd", bytes { writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs); write(ByteArray(16)); write(matrix); writeInt(16 shl 16); writeInt(16 shl 16) }),
                box("mdia",
                    box("mdhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(TIMESCALE); writeInt(durationMs); writeShort(0x55C4); writeShort(0) }),
                    box("hdlr", bytes { writeInt(0); writeInt(0); writeBytes("vide"); write(ByteArray(12)); writeBytes("VideoHandler"); writeByte(0) }),
                    box("minf",
                        box("vmhd", bytes { writeInt(1); write(ByteArray(8)) }),
                        box("dinf", box("dref", bytes { writeInt(0); writeInt(1) }, box("url ", bytes { writeInt(1) }))),
                        box("stbl",
                            box("stsd", bytes { writeInt(0); writeInt(1) }, box("avc1", bytes {
                                write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(16); writeShort(16)
                                writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
                            }, box("avcC", avcC))),
                            *table
                        )
                    )
                )
            ),
            mvex
        )
    }

    private fun bits(value: Int, count: Int) = Integer.toBinaryString(value).padStart(count, '0')

    /** A NAL unit from its header byte and payload bits: stop bit, alignment, emulation prevention. */
    private fun nal(header: Int, payload: String): ByteArray {
        val rbsp = (payload + "1").let { it + "0".repeat((8 - it.length % 8) % 8) }.chunked(8).map { it.toInt(2) }
        val out = ByteArrayOutputStream().apply { write(header) }
        var zeros = 0
        for (byte in rbsp) {
            if (zeros >= 2 && byte <= 3) out.write(3).also { zeros = 0 }
            out.write(byte)
            zeros = if (byte == 0) zeros + 1 else 0
        }
        return out.toByteArray()
    }

    private fun bytes(write: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        return bytes { writeInt(body.size + 8); writeBytes(type); write(body) }
    }
}
