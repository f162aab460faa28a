/*
 * Handles one ZIP extra field per call, given its header id and data size, and reads the field
 * body from the shared source. A zip64 field (id 1) may appear once per entry; it replaces 32-bit
 * sentinel values in the size and offset holders with 64-bit little-endian values. An NTFS field
 * (id 10) is handed to a handler that fills the three timestamp holders. Other ids are not read
 * here. The holders are passed in at construction and updated in place, so the creator reads the
 * results from them afterwards.
 */
package unnamed;

public final class ZipExtraFieldReader implements BinaryFunction
   {
   public final ZipEntry entry;
   public final long zip64MinLength;
   public final ElapsedTime uncompressedSize;
   public final BodySource source;
   public final ElapsedTime compressedSize;
   public final ElapsedTime localHeaderOffset;
   public final ObjectHolder modifiedTime;
   public final ObjectHolder accessTime;
   public final ObjectHolder createTime;

   public ZipExtraFieldReader(ZipEntry entry, long zip64MinLength, ElapsedTime uncompressedSize, BodySource source, ElapsedTime compressedSize, ElapsedTime localHeaderOffset, ObjectHolder modifiedTime, ObjectHolder accessTime, ObjectHolder createTime)
      {
      this.entry = entry;
      this.zip64MinLength = zip64MinLength;
      this.uncompressedSize = uncompressedSize;
      this.source = source;
      this.compressedSize = compressedSize;
      this.localHeaderOffset = localHeaderOffset;
      this.modifiedTime = modifiedTime;
      this.accessTime = accessTime;
      this.createTime = createTime;
      }

   @Override
   public final Object invoke(Object headerIdValue, Object dataSizeValue)
      {
      int headerId = ((Integer) headerIdValue).intValue();
      long dataSize = ((Long) dataSizeValue).longValue();
      BodySource bodySource = this.source;
      switch (headerId)
         {
            // zip64 extended information
            case 1:
               if (entry.zip64ExtraSeen)
                  {
                  SwitchDelegate.throwIoException("bad zip: zip64 extra repeated");
                  return null;
                  }
               // The flag is set before the length check, so a second zip64 field is rejected even
               // when the first one was too short.
               entry.zip64ExtraSeen = true;

               if (dataSize < this.zip64MinLength)
                  {
                  SwitchDelegate.throwIoException("bad zip: zip64 extra too short");
                  return null;
                  }

               // values of 0xFFFFFFFF are stored in the zip64 field
               ElapsedTime uncompressedSize = this.uncompressedSize;
               long size = uncompressedSize.millis;
               uncompressedSize.millis = (size == 4294967295L) ? bodySource.readLongLe() : size;

               ElapsedTime compressedSize = this.compressedSize;
               compressedSize.millis = (compressedSize.millis == 4294967295L) ? bodySource.readLongLe() : 0L;

               ElapsedTime localHeaderOffset = this.localHeaderOffset;
               localHeaderOffset.millis = (localHeaderOffset.millis == 4294967295L) ? bodySource.readLongLe() : 0L;
               break;

            // NTFS timestamps
            case 10:
               if (dataSize < 4)
                  {
                  SwitchDelegate.throwIoException("bad zip: NTFS extra too short");
                  return null;
                  }
               // The first four bytes of the NTFS body are skipped, so the handler is given
               // dataSize minus four bytes.
               bodySource.skip(4L);
               ZipNtfsExtraHandler handler = new ZipNtfsExtraHandler(this.modifiedTime, bodySource, this.accessTime, this.createTime);

               ZipSources.readFields(bodySource, (int) (dataSize - 4), handler);
               break;

            default:
               break;
         }

      return dv3.a;
      }
   }
