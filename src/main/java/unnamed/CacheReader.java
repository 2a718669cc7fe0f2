package unnamed;

public class CacheReader extends Node {
   static NodeCache sharedCache = new NodeCache(64);
   public static NodeCache bufferCache = new NodeCache(64);
   public boolean flagSeen = false;

   // Reads opcode records until a zero opcode terminates the list.
   public void readRecords(Buffer buffer) {
      // The only way out is a zero byte. A list with no terminating zero leaves this method only
      // when readUnsignedByte itself stops it.
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.handleRecord(buffer, opcode);
      }
   }

   /**
    * In this class only opcode 2 has an effect. Every other nonzero opcode is ignored and no
    * payload is read, so any data after it is read as the next opcode.
    */
   void handleRecord(Buffer buffer, int opcode) {
      if (opcode == 2) {
         this.flagSeen = true;
      }

   }

   // Arrays longer than 136 bytes are wrapped; shorter ones are returned as they are, or as a copy
   // when copy is set.
   public static Object wrapBytes(byte[] bytes, boolean copy) {
      // A null input returns null, so callers must accept null back.
      if (bytes == null) {
         return null;
      } else if (bytes.length > 136) {
         BufferedBytes wrapped = new BufferedBytes();
         wrapped.setBytes(bytes);
         return wrapped;
      } else {
         return copy ? bytes.clone() : bytes;
      }
   }

   /**
    * Only sharedCache is cleared; bufferCache keeps its entries.
    */
   public static void clearCache() {
      sharedCache.clear();
   }
}
