/*
 * Holds the mutable state for one bzip2 decode: the input cursor and bit buffer, the output
 * window, and the run and walk position that let outputBlock stop and keep its place. It also
 * holds per-block tables for the symbol bitmap, move-to-front list, selectors and up to six
 * Huffman tables. Bzip2Decoder shares one instance and rewrites these fields for every call and
 * block.
 */
package unnamed;

import net.runelite.mapping.ObfuscatedName;

public class Bzip2State {
  @ObfuscatedName("vl.ab")
  public final int MTF_SIZE = 4096;
  @ObfuscatedName("vl.ay")
  public final int RANGE_SIZE = 16;
  @ObfuscatedName("vl.au")
  public final int MAX_ALPHA_SIZE = 258;
  @ObfuscatedName("vl.ad")
  public final int N_GROUPS = 6;
  /**
   * Number of symbols decoded with one Huffman table before the next selector applies.
   */
  @ObfuscatedName("vl.ah")
  public final int GROUP_SIZE = 50;
  @ObfuscatedName("vl.ac")
  public final int MAX_SELECTORS = 18002;
  @ObfuscatedName("vl.ao")
  public byte[] input;
  @ObfuscatedName("vl.af")
  public int inputPos = 0;
  /**
   * Count of bytes taken from input by readBits.
   */
  @ObfuscatedName("vl.aa")
  public int inputCount;
  @ObfuscatedName("vl.as")
  public byte[] output;
  @ObfuscatedName("vl.ae")
  public int outputPos = 0;
  @ObfuscatedName("vl.ax")
  public int outputRemaining;
  @ObfuscatedName("vl.ai")
  public int totalOutput;
  @ObfuscatedName("vl.ak")
  public byte currentByte;
  /**
   * Copies of currentByte still to be written; nonzero after outputBlock stops with the output
   * full.
   */
  @ObfuscatedName("vl.aj")
  public int runCount;
  @ObfuscatedName("vl.av")
  public int bitBuffer;
  /**
   * Number of unread low-order bits in bitBuffer.
   */
  @ObfuscatedName("vl.ar")
  public int bitCount;
  @ObfuscatedName("vl.ag")
  public int blockSizeMultiplier;
  @ObfuscatedName("vl.az")
  public int origPtr;
  @ObfuscatedName("vl.am")
  public int tPos;
  @ObfuscatedName("vl.aq")
  public int nextByte;
  @ObfuscatedName("vl.aw")
  public int[] byteCounts;
  @ObfuscatedName("vl.an")
  public int outputIndex;
  /**
   * Holds 257 entries so that slot c + 1 can hold the total for every byte value up to c.
   */
  @ObfuscatedName("vl.at")
  public int[] cumulativeCounts;
  @ObfuscatedName("vl.al")
  public int numInUse;
  @ObfuscatedName("vl.bw")
  public boolean[] inUse;
  @ObfuscatedName("vl.bo")
  public boolean[] inUseGroups;
  @ObfuscatedName("vl.bs")
  public byte[] symbolMap;
  @ObfuscatedName("vl.bz")
  public byte[] mtfValues;
  /**
   * Start index in mtfValues of each of the 16 groups of the list.
   */
  @ObfuscatedName("vl.bt")
  public int[] mtfBases;
  @ObfuscatedName("vl.ba")
  public byte[] selectors;
  @ObfuscatedName("vl.bg")
  public byte[] selectorMtf;
  @ObfuscatedName("vl.bv")
  public byte[][] codeLengths;
  @ObfuscatedName("vl.bk")
  public int[][] huffLimits;
  @ObfuscatedName("vl.bu")
  public int[][] huffBases;
  @ObfuscatedName("vl.by")
  public int[][] huffPerms;
  @ObfuscatedName("vl.bh")
  public int[] minLengths;
  @ObfuscatedName("vl.be")
  public int blockLength;

  public Bzip2State() {
    this.inputCount = 0;
    this.output = null;
    this.outputPos = 0;
    this.outputRemaining = 0;
    this.totalOutput = 0;
    this.currentByte = 0;
    this.runCount = 0;
    this.bitBuffer = 0;
    this.bitCount = 0;
    this.blockSizeMultiplier = 0;
    this.origPtr = 0;
    this.tPos = 0;
    this.nextByte = 0;
    this.byteCounts = new int[256];
    this.outputIndex = 0;
    this.cumulativeCounts = new int[257];
    this.numInUse = 0;
    this.inUse = new boolean[256];
    this.inUseGroups = new boolean[16];
    this.symbolMap = new byte[256];
    this.mtfValues = new byte[MTF_SIZE];
    this.mtfBases = new int[16];
    this.selectors = new byte[MAX_SELECTORS];
    this.selectorMtf = new byte[MAX_SELECTORS];
    this.codeLengths = new byte[N_GROUPS][MAX_ALPHA_SIZE];
    this.huffLimits = new int[N_GROUPS][MAX_ALPHA_SIZE];
    this.huffBases = new int[N_GROUPS][MAX_ALPHA_SIZE];
    this.huffPerms = new int[N_GROUPS][MAX_ALPHA_SIZE];
    this.minLengths = new int[N_GROUPS];
  }
}
