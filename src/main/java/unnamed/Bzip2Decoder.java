/*
 * Decodes bzip2 block data into a caller-supplied byte array. decompress loads the shared
 * Bzip2State with the input position and output bounds under a lock. decodeBlocks then reads each
 * block header, rebuilds the selectors and Huffman tables, and decodes the Huffman, move-to-front
 * and run symbols into bwtTable. It links that table for the inverse Burrows-Wheeler transform and
 * hands it to outputBlock, which walks the links and expands four-byte runs into the output. Every
 * bit is read through readBits, which keeps a most-significant-bit-first buffer in the state.
 */
package unnamed;

import net.runelite.mapping.ObfuscatedName;

public class Bzip2Decoder {
  /**
   * Always throws an Error, so the class cannot be instantiated; every member is static.
   */
  public Bzip2Decoder() throws Throwable {
    throw new Error();
  }

  /**
   * One decoding state shared by every call; decompress holds its monitor for the whole decode, so
   * two decompress calls cannot interleave their use of it or of bwtTable.
   */
  @ObfuscatedName("vx.af")
  public static Bzip2State state = new Bzip2State();
  /**
   * Per-block working table: decodeBlocks stores each decoded byte in the low 8 bits, then ORs the
   * index of the following entry into the bits above, and outputBlock follows those links.
   */
  public static int[] bwtTable;

  /**
   * Decodes from input[inputPos] onward until the end-of-stream marker is read or outputLength
   * bytes have been written from output[0]. It returns the number written. Example: outputLength
   * 500 with a 300-byte stream leaves 200 remaining and returns 300; a longer stream stops at 500.
   */
  @ObfuscatedName("vx.ab([BI[BII)I")
  public static int decompress(byte[] output, int outputLength, byte[] input, int unusedOffset, int inputPos) {
    int written;
    synchronized(state)
    {
      state.input = input;
      state.inputPos = inputPos;
      state.output = output;
      state.outputPos = 0;
      state.outputRemaining = outputLength;

      // The state object is reused between calls, so the bit reader and counters are cleared here;
      // leftover bits would otherwise be read as the start of this input.
      state.bitCount = 0;
      state.bitBuffer = 0;
      state.inputCount = 0;
      state.totalOutput = 0;
      decodeBlocks(state);

      written = outputLength - state.outputRemaining;

      // Dropping both references means the shared state keeps no hold on the caller's arrays after
      // the call.
      state.input = null;
      state.output = null;
    }

    return written;
  }

  /**
   * Emits the current block by following bwtTable links from tPos and undoing bzip2's final
   * run-length step, where four equal bytes are followed by a count byte adding 0 to 255 more
   * copies. Fields are copied to locals and written back at the end, so a call that fills the
   * output leaves the unwritten part of a run in runCount. Example: bytes a a a a, then count 3,
   * give runCount = 3 + 4 = 7 copies of a.
   */
  @ObfuscatedName("vx.ay(Lvl;)V")
  public static void outputBlock(Bzip2State state) {
    byte lastByte = state.currentByte;
    int runCount = state.runCount;
    int outputIndex = state.outputIndex;
    int nextByte = state.nextByte;
    int[] table = bwtTable;
    int tPos = state.tPos;
    byte[] output = state.output;
    int outPos = state.outputPos;
    int remaining = state.outputRemaining;
    int initialRemaining = remaining;
    // decodeBlocks has already fetched the first entry and set outputIndex to 1, so the walk ends
    // after blockLength more fetches, at blockLength + 1.
    int endIndex = state.blockLength + 1;

    l1:
    while(true) {
      // flush the pending run first
      if(runCount > 0) {
        while(true) {
          if(remaining == 0) {
            break l1;
          }

          if(runCount == 1) {
            if(remaining == 0) {
              runCount = 1;
              break l1;
            }

            output[outPos] = lastByte;
            ++outPos;
            --remaining;
            break;
          }

          output[outPos] = lastByte;
          --runCount;
          ++outPos;
          --remaining;
        }
      }

      while(true) {
        if(outputIndex == endIndex) {
          runCount = 0;
          break;
        }

        // Each fetch shifts the previously fetched byte into lastByte, so output trails the walk
        // by one entry.
        lastByte = (byte)nextByte;
        int entry = table[tPos];
        byte entryByte = (byte)entry;
        tPos = entry >> 8;
        ++outputIndex;
        // A byte that differs from its successor is written once; if the output is full it is kept
        // as a pending run of 1.
        if(nextByte != entryByte) {
          nextByte = entryByte;
          if(remaining == 0) {
            runCount = 1;
            break;
          }

          output[outPos] = lastByte;
          ++outPos;
          --remaining;
        } else {
          // The block ended right after two equal bytes, so only lastByte is written; the next
          // pass sees the end and clears runCount.
          if(outputIndex == endIndex) {
            if(remaining == 0) {
              runCount = 1;
              break;
            }

            output[outPos] = lastByte;
            ++outPos;
            --remaining;
            continue;
          }

          // repeated bytes: a run of four is followed by an extra length byte
          runCount = 2;
          entry = table[tPos];
          byte secondByte = (byte)entry;
          tPos = entry >> 8;
          ++outputIndex;
          if(outputIndex != endIndex) {
            // If the third byte differs, jumping to l1 flushes runCount copies of lastByte, and
            // the differing byte becomes nextByte.
            if(nextByte != secondByte) {
              nextByte = secondByte;
              continue l1;
            }

            runCount = 3;
            entry = table[tPos];
            byte thirdByte = (byte)entry;
            tPos = entry >> 8;
            ++outputIndex;
            if(outputIndex != endIndex) {
              if(nextByte != thirdByte) {
                nextByte = thirdByte;
                continue l1;
              }

              // After four equal bytes the next fetch is the count byte, not data, and the fetch
              // after it primes nextByte for the following pass.
              entry = table[tPos];
              byte runLengthByte = (byte)entry;
              int runPos = entry >> 8;
              ++outputIndex;
              runCount = (runLengthByte & 255) + 4;
              entry = table[runPos];
              nextByte = (byte)entry;
              tPos = entry >> 8;
              ++outputIndex;
            }
          }

          continue l1;
        }
      }

      break;
    }

    // Adds the bytes written by this call to the running total kept in the state.
    state.totalOutput += initialRemaining - remaining;

    state.currentByte = lastByte;
    state.runCount = runCount;
    state.outputIndex = outputIndex;
    state.nextByte = nextByte;
    bwtTable = table;
    state.tPos = tPos;
    state.output = output;
    state.outputPos = outPos;
    state.outputRemaining = remaining;
  }

  /**
   * Decodes blocks one after another until the byte 23 appears where a block header should start,
   * or until outputBlock stops with the output full. The input must begin at a block header; no
   * stream header is read. Each block goes through header, symbol bitmap, selectors, code lengths,
   * Huffman tables, the symbol loop that fills bwtTable, link building and output.
   */
  @ObfuscatedName("vx.au(Lvl;)V")
  public static void decodeBlocks(Bzip2State state) {
    int symbol = 0;
    int mtfGroup = 0;
    int outputCount = 0;
    int groupRemaining = 0;
    int mtfOffset = 0;
    int minLength = 0;
    int mtfIndex = 0;
    int bit = 0;
    int idx = 0;
    int value = 0;
    int alphaSize = 0;
    int groupCount = 0;
    int bits = 0;
    int endOfBlock = -1;
    int codeLength = 0;
    int[] limits = null;
    int[] bases = null;
    int[] perms = null;
    // The multiplier is fixed at 1, so bwtTable is sized for 100000 entries and created only on
    // the first call.
    state.blockSizeMultiplier = 1;
    if(bwtTable == null) {
      bwtTable = new int[state.blockSizeMultiplier * 100000];
    }

    int moreBlocks = 1;

    while(moreBlocks != 0) {
      value = readByte(state);
      // 0x17 starts the end-of-stream marker
      if(value == 23) {
        return;
      }

      // The remaining 5 bytes of the 6-byte block marker and the 4-byte block CRC are skipped.
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      readByte(state);
      // flag bit is read but ignored
      readBit(state);

      // origPtr is the 24-bit position of the original data among the sorted rotations, read most
      // significant byte first; the output walk starts from it.
      state.origPtr = 0;
      value = readByte(state);
      state.origPtr = state.origPtr << 8 | value & 255;
      value = readByte(state);
      state.origPtr = state.origPtr << 8 | value & 255;
      value = readByte(state);
      state.origPtr = state.origPtr << 8 | value & 255;

      // The bitmap is two-level: 16 bits mark which ranges of 16 byte values occur, and only
      // marked ranges carry 16 more bits, so byte idx * 16 + value is in use when its bit is 1.
      for(idx = 0; idx < 16; ++idx) {
        bit = readBit(state);
        if(bit == 1) {
          state.inUseGroups[idx] = true;
        } else {
          state.inUseGroups[idx] = false;
        }
      }

      for(idx = 0; idx < 256; ++idx) {
        state.inUse[idx] = false;
      }

      for(idx = 0; idx < 16; ++idx) {
        if(state.inUseGroups[idx]) {
          for(value = 0; value < 16; ++value) {
            bit = readBit(state);
            if(bit == 1) {
              state.inUse[idx * 16 + value] = true;
            }
          }
        }
      }

      buildSymbolMap(state);
      // The alphabet holds the run symbols 0 and 1, one symbol for each in-use byte after the
      // first, and the end-of-block symbol numInUse + 1. Example: two bytes in use give alphaSize
      // 4, with end-of-block 3.
      alphaSize = 2 + state.numInUse;
      // 3 bits give the number of Huffman tables and 15 bits the number of selectors; bits is
      // reused to hold that count.
      groupCount = readBits(3, state);
      bits = readBits(15, state);

      // Each selector is sent as a unary move-to-front index: the number of 1 bits before a 0.
      for(idx = 0; idx < bits; ++idx) {
        for(value = 0; readBit(state) == 1; ++value) {
          ;
        }

        state.selectorMtf[idx] = (byte)value;
      }

      byte[] selectorOrder = new byte[state.N_GROUPS];

      byte mtfPos;
      for(mtfPos = 0; mtfPos < groupCount; ++mtfPos) {
        selectorOrder[mtfPos] = mtfPos;
      }

      // Selectors are move-to-front decoded against the order 0..groupCount-1. Example: indices 1,
      // 1 with order [0,1,2] give table 1, leaving order [1,0,2], then table 0.
      for(idx = 0; idx < bits; ++idx) {
        mtfPos = state.selectorMtf[idx];

        byte selector;
        for(selector = selectorOrder[mtfPos]; mtfPos > 0; --mtfPos) {
          selectorOrder[mtfPos] = selectorOrder[mtfPos - 1];
        }

        selectorOrder[0] = selector;
        state.selectors[idx] = selector;
      }

      // Each table's lengths are delta coded: a 5-bit start, then for each symbol, pairs 10 add
      // one and 11 subtract one until a 0 bit, and the value carries on to the next symbol.
      // Example: start 4 followed by 1 0 1 0 0 gives length 6.
      for(idx = 0; idx < groupCount; ++idx) {
        codeLength = readBits(5, state);

        for(value = 0; value < alphaSize; ++value) {
          while(true) {
            bit = readBit(state);
            if(bit == 0) {
              break;
            }

            bit = readBit(state);
            if(bit == 0) {
              ++codeLength;
            } else {
              --codeLength;
            }
          }

          state.codeLengths[idx][value] = (byte)codeLength;
        }
      }

      for(idx = 0; idx < groupCount; ++idx) {
        byte minLen = 32;
        byte maxLen = 0;

        for(value = 0; value < alphaSize; ++value) {
          if(state.codeLengths[idx][value] > maxLen) {
            maxLen = state.codeLengths[idx][value];
          }

          if(state.codeLengths[idx][value] < minLen) {
            minLen = state.codeLengths[idx][value];
          }
        }

        createHuffmanTables(state.huffLimits[idx], state.huffBases[idx], state.huffPerms[idx], state.codeLengths[idx], minLen, maxLen, alphaSize);
        // The minimum length is kept per table because decoding a symbol begins by reading that
        // many bits at once.
        state.minLengths[idx] = minLen;
      }

      endOfBlock = state.numInUse + 1;
      int groupIndex = -1;
      groupRemaining = 0;

      for(idx = 0; idx <= 255; ++idx) {
        state.byteCounts[idx] = 0;
      }

      // The 256-entry move-to-front list is kept as 16 groups of 16 at the end of the 4096-byte
      // array, group j starting at mtfBases[j]. A move shifts entries only inside one group, and
      // the free space in front absorbs later moves. Entries start as 0..255 and index into
      // symbolMap.
      int position = state.MTF_SIZE - 1;

      int j;
      for(j = 15; j >= 0; --j) {
        for(value = 15; value >= 0; --value) {
          state.mtfValues[position] = (byte)(j * 16 + value);
          --position;
        }

        state.mtfBases[j] = position + 1;
      }

      outputCount = 0;

      // A new Huffman table is chosen every GROUP_SIZE symbols, following the selectors in order.
      if(groupRemaining == 0) {
        ++groupIndex;
        groupRemaining = state.GROUP_SIZE;
        byte group = state.selectors[groupIndex];
        minLength = state.minLengths[group];
        limits = state.huffLimits[group];
        perms = state.huffPerms[group];
        bases = state.huffBases[group];
      }

      --groupRemaining;
      j = minLength;

      // Canonical decode: read minLength bits, then append one bit at a time while the value
      // exceeds the largest code of the current length; subtracting bases[j] turns the code into
      // an index into perms.
      for(bits = readBits(minLength, state); bits > limits[j]; bits = bits << 1 | readBit(state)) {
        ++j;
      }

      symbol = perms[bits - bases[j]];

      while(symbol != endOfBlock) {
        if(symbol == 0 || symbol == 1) {
          // run of the front symbol, length written in bijective base 2
          int runLength = -1;
          int runWeight = 1;

          do {
            if(symbol == 0) {
              runLength += runWeight;
            } else if(symbol == 1) {
              runLength += 2 * runWeight;
            }

            runWeight *= 2;
            if(groupRemaining == 0) {
              ++groupIndex;
              groupRemaining = state.GROUP_SIZE;
              byte group = state.selectors[groupIndex];
              minLength = state.minLengths[group];
              limits = state.huffLimits[group];
              perms = state.huffPerms[group];
              bases = state.huffBases[group];
            }

            --groupRemaining;
            j = minLength;

            for(bits = readBits(minLength, state); bits > limits[j]; bits = bits << 1 | readBit(state)) {
              ++j;
            }

            symbol = perms[bits - bases[j]];
          } while(symbol == 0 || symbol == 1);

          // runLength started at -1, so this yields the encoded count. Example: symbols 0 then 1
          // give -1 + 1 + 2 * 2 = 4, then 5 copies.
          ++runLength;
          // A run repeats the byte at the front of the list without moving it.
          value = state.symbolMap[state.mtfValues[state.mtfBases[0]] & 255];

          for(state.byteCounts[value & 255] += runLength; runLength > 0; --runLength) {
            // Assigning rather than OR-ing also clears link bits left in this slot by an earlier
            // block.
            bwtTable[outputCount] = value & 255;
            ++outputCount;
          }
        } else {
          // Symbol s stands for list position s - 1, and the entry there is moved to the front.
          mtfIndex = symbol - 1;
          byte moved;
          int inner;
          int slot;
          int outer;
          // Positions below 16 lie inside the front group, so entries shift within it, four per
          // step and then one at a time.
          if(mtfIndex < 16) {
            position = state.mtfBases[0];
            moved = state.mtfValues[mtfIndex + position];

            for(; mtfIndex > 3; mtfIndex -= 4) {
              slot = mtfIndex + position;
              state.mtfValues[slot] = state.mtfValues[slot - 1];
              state.mtfValues[slot - 1] = state.mtfValues[slot - 2];
              state.mtfValues[slot - 2] = state.mtfValues[slot - 3];
              state.mtfValues[slot - 3] = state.mtfValues[slot - 4];
            }

            while(mtfIndex > 0) {
              state.mtfValues[mtfIndex + position] = state.mtfValues[mtfIndex + position - 1];
              --mtfIndex;
            }

            state.mtfValues[position] = moved;
          } else {
            // Further out, the entry is taken from its group and that group's start is restored.
            // Each group below hands its last entry to the head of the group above and starts one
            // slot earlier, and the moved entry fills the slot freed before the front group.
            mtfGroup = mtfIndex / 16;
            mtfOffset = mtfIndex % 16;
            position = state.mtfBases[mtfGroup] + mtfOffset;
            moved = state.mtfValues[position];

            while(position > state.mtfBases[mtfGroup]) {
              state.mtfValues[position] = state.mtfValues[position - 1];
              --position;
            }

            ++state.mtfBases[mtfGroup];

            while(mtfGroup > 0) {
              --state.mtfBases[mtfGroup];
              state.mtfValues[state.mtfBases[mtfGroup]] = state.mtfValues[state.mtfBases[mtfGroup - 1] + 16 - 1];
              --mtfGroup;
            }

            --state.mtfBases[0];
            state.mtfValues[state.mtfBases[0]] = moved;
            // front of the list reached index 0: repack all groups at the end
            if(state.mtfBases[0] == 0) {
              slot = state.MTF_SIZE - 1;

              for(outer = 15; outer >= 0; --outer) {
                for(inner = 15; inner >= 0; --inner) {
                  state.mtfValues[slot] = state.mtfValues[state.mtfBases[outer] + inner];
                  --slot;
                }

                state.mtfBases[outer] = slot + 1;
              }
            }
          }

          // The output byte is the in-use byte that the moved entry maps to, and it is counted for
          // link building.
          ++state.byteCounts[state.symbolMap[moved & 255] & 255];
          bwtTable[outputCount] = state.symbolMap[moved & 255] & 255;
          ++outputCount;
          if(groupRemaining == 0) {
            ++groupIndex;
            groupRemaining = state.GROUP_SIZE;
            slot = state.selectors[groupIndex];
            minLength = state.minLengths[slot];
            limits = state.huffLimits[slot];
            perms = state.huffPerms[slot];
            bases = state.huffBases[slot];
          }

          --groupRemaining;
          j = minLength;

          for(bits = readBits(minLength, state); bits > limits[j]; bits = bits << 1 | readBit(state)) {
            ++j;
          }

          symbol = perms[bits - bases[j]];
        }
      }

      // Cleared so outputBlock starts the block with no pending run.
      state.runCount = 0;
      state.currentByte = 0;
      // cumulativeCounts[c] ends as the number of block bytes with a lower value, which is the
      // first sorted position of c. Example: bytes b, a, b give 0 for a and 1 for b.
      state.cumulativeCounts[0] = 0;

      for(idx = 1; idx <= 256; ++idx) {
        state.cumulativeCounts[idx] = state.byteCounts[idx - 1];
      }

      for(idx = 1; idx <= 256; ++idx) {
        state.cumulativeCounts[idx] += state.cumulativeCounts[idx - 1];
      }

      // build the inverse BWT links in the upper bits
      for(idx = 0; idx < outputCount; ++idx) {
        // The & 255 is needed because an earlier pass of this loop may already have ORed link bits
        // into this entry.
        byte symbolByte = (byte)(bwtTable[idx] & 255);
        bwtTable[state.cumulativeCounts[symbolByte & 255]] |= idx << 8;
        ++state.cumulativeCounts[symbolByte & 255];
      }

      // The walk starts at the link stored for origPtr; the first entry is fetched here into
      // nextByte, which is why outputIndex begins at 1.
      state.tPos = bwtTable[state.origPtr] >> 8;
      state.outputIndex = 0;
      state.tPos = bwtTable[state.tPos];
      state.nextByte = (byte)(state.tPos & 255);
      state.tPos >>= 8;
      ++state.outputIndex;
      state.blockLength = outputCount;
      outputBlock(state);
      // The block counts as finished only if the walk reached its end with no pending run;
      // otherwise the output filled up and decoding stops, leaving later blocks unread.
      if(!(state.outputIndex == state.blockLength + 1 && state.runCount == 0)) {
        moreBlocks = 0;
      } else {
        moreBlocks = 1;
      }
    }

  }

  @ObfuscatedName("vx.ad(Lvl;)B")
  public static byte readByte(Bzip2State state) {
    return (byte)readBits(8, state);
  }

  @ObfuscatedName("vx.ah(Lvl;)B")
  public static byte readBit(Bzip2State state) {
    return (byte)readBits(1, state);
  }

  @ObfuscatedName("vx.ac(ILvl;)I")
  public static int readBits(int count, Bzip2State state) {
    while(state.bitCount < count) {
      state.bitBuffer = state.bitBuffer << 8 | state.input[state.inputPos] & 255;
      state.bitCount += 8;
      ++state.inputPos;
      ++state.inputCount;
    }

    int value = state.bitBuffer >> state.bitCount - count & (1 << count) - 1;
    state.bitCount -= count;
    return value;
  }

  @ObfuscatedName("vx.ao(Lvl;)V")
  public static void buildSymbolMap(Bzip2State state) {
    state.numInUse = 0;

    for(int i = 0; i < 256; ++i) {
      if(state.inUse[i]) {
        state.symbolMap[state.numInUse] = (byte)i;
        ++state.numInUse;
      }
    }

  }

  @ObfuscatedName("vx.af([I[I[I[BIII)V")
  public static void createHuffmanTables(int[] limits, int[] bases, int[] perms, byte[] lengths, int minLen, int maxLen, int alphaSize) {
    int permIdx = 0;

    for(int len = minLen; len <= maxLen; ++len) {
      for(int sym = 0; sym < alphaSize; ++sym) {
        if(lengths[sym] == len) {
          perms[permIdx] = sym;
          ++permIdx;
        }
      }
    }

    for(int i = 0; i < 23; ++i) {
      bases[i] = 0;
    }

    // Counts are stored one slot up, so after the prefix sum bases[len] is the number of symbols
    // shorter than len.
    for(int i = 0; i < alphaSize; ++i) {
      ++bases[lengths[i] + 1];
    }

    for(int i = 1; i < 23; ++i) {
      bases[i] += bases[i - 1];
    }

    for(int i = 0; i < 23; ++i) {
      limits[i] = 0;
    }

    int vec = 0;

    // Codes of one length are consecutive, and the first code of the next length is one past this
    // length's last code, doubled.
    for(int i = minLen; i <= maxLen; ++i) {
      int next = bases[i + 1] - bases[i] + vec;
      limits[i] = next - 1;
      vec = next << 1;
    }

    for(int i = minLen + 1; i <= maxLen; ++i) {
      bases[i] = (limits[i - 1] + 1 << 1) - bases[i];
    }

  }
}
