/*
 * Builds the set of animation frames for one frame-group id. Ids of 50000 and above use the large
 * frame and skeleton indexes, at id minus 50000. load first checks that every frame file and the
 * skeleton file are present, then runs the constructor. The constructor decodes one Skeleton from
 * the first frame file and one Frame per file, and all frames share that Skeleton. loadCached
 * keeps only successful results in Animator.frameSetCache.
 */
package unnamed;

import net.runelite.rs.api.RSFrame;
import net.runelite.rs.api.RSFrames;

public class FrameSet extends Node implements RSFrames {
   public Frame[] frames;

   /**
    * Frames are stored at their file id, so the array is sized by the group's file count and each
    * file id must be below it. Example: id 50012 reads group 12 of the large frame index.
    */
   public FrameSet(Archive frameArchive, Archive skeletonArchive, int id) {
      boolean large = id >= 50000;
      Archive group = large ? ConfigArchives.largeFrameIndex : ConfigArchives.frameIndex;
      int offset = large ? 50000 : 0;

      frames = new Frame[group.getGroupFileCount(id - offset)];
      Skeleton skeleton = null;

      int[] ids = group.getFileIds(id - offset);
      for (int i = 0; i < ids.length; i++)
      {
         byte[] data = frameArchive.getFile(id - offset, ids[i]);
         if (skeleton == null) {
            int idx = large ? 1 : 0;
            // The skeleton id is a big-endian unsigned short at byte 0, or at byte 1 in large
            // files. Bytes 0x01 0x2C give 300.
            int skeletonId = ((data[idx] & 0xFF) << 8) | (data[idx + 1] & 0xFF);
            byte[] file = skeletonArchive.getFile(skeletonId, 0);
            skeleton = new Skeleton(skeletonId, file, large);
         }

         frames[ids[i]] = new Frame(data, skeleton, large);
      }
   }

   /**
    * Returns null instead of throwing in these cases: a frame file or the skeleton file is absent,
    * the group has no files (skeletonId stays -1), or the constructor throws.
    */
   public static FrameSet load(int id) {
      boolean large = id >= 50000;
      Archive frameGroup = large ? ConfigArchives.largeFrameIndex : ConfigArchives.frameIndex;
      Archive skeletonGroup = large ? ConfigArchives.largeSkeletonIndex : ConfigArchives.skeletonIndex;
      int offset = large ? 50000 : 0;

      boolean valid = true;
      int skeletonId = -1;
      int[] ids = frameGroup.getFileIds(id - offset);
      for (int j = 0; j < ids.length; j++)
      {
         byte[] file = frameGroup.getFile(id - offset, ids[j]);
         if (file == null) {
            valid = false;
         } else if (skeletonId == -1) {
            int idx = large ? 1 : 0;
            skeletonId = ((file[idx] & 0xFF) << 8) | (file[idx + 1] & 0xFF);
         }
      }

      if (skeletonId != -1)
      {
          if (skeletonGroup.getFile(skeletonId, 0) == null) {
              valid = false;
          }
      }
      else {
         valid = false;
      }

      if (!valid) {
         return null;
      }

      try
      {
         return new FrameSet(frameGroup, skeletonGroup, id);
      }
      catch (Exception exception) {
         return null;
      }
   }

   public static FrameSet loadCached(int id)
   {
      FrameSet cached = (FrameSet)Animator.frameSetCache.get(id);
      if (cached != null) {
         return cached;
      }

      FrameSet loaded = load(id);
      // Null results are not cached, so a failed id is tried again on each call.
      if (loaded != null) {
         Animator.frameSetCache.put(loaded, id);
      }

      return loaded;
   }

   public boolean hasAlpha(int index) {
      return frames[index].hasAlphaTransform;
   }

   @Override
   public RSFrame[] getFrames() {
      return frames;
   }
}
