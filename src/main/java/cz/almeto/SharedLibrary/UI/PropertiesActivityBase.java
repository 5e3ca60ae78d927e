/*
 * Shows the properties of one file or folder as four tabbed chart fragments in a ViewPager.
 * onCreate reads the path, theme and ids from intent extras, builds the fragments and header
 * buttons, and each onStart calls loadFileProperties. That method reads the entry from disk and
 * fills detailsFragment through populateFileInfo; for a folder it also starts a CountThread that
 * reports to handler. buildTypeEntries, buildUsageEntries and distributeData turn count totals and
 * disk sizes into entry arrays for the fragments, and createRowView builds their list rows.
 * Thumbnail reads queued by rows are kept in threads under lock, and clearThumbnailTasks cancels
 * them on stop and on reload.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TabPageIndicator;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.DrawableIds;
import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.MyFragmentActivity;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.files.FileSource;
import cz.almeto.SharedLibrary.files.LocalFileSource;
import cz.almeto.SharedLibrary.fileops.CountThread;
import cz.almeto.SharedLibrary.fileops.ScaledImageReaderThread;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class PropertiesActivityBase extends MyFragmentActivity {

  /**
   * Read from the INTENT_DEBUG extra in onCreate; any value above 0 forces themeOverride off.
   */
  public static byte debugLevel = 0;
  /**
   * Log tag shared by all instances and passed to ShellUtils dialogs; it falls back to a fixed tag
   * when INTENT_TAG is absent.
   */
  public static String appTag;
  public int dialogTheme;
  /**
   * Set to a LocalFileSource by loadFileProperties. It creates the folder count job and formats
   * row paths.
   */
  public FileSource source;

  protected FileDetailsFragment detailsFragment;
  protected InfoFragment infoFragment;
  protected SecondInfoFragment secondInfoFragment;
  protected TutorialFragment tutorialFragment;
  protected ViewPager pager;
  android.support.v4.app.FragmentPagerAdapter pagerAdapter;
  static String[] tabTitles;

  protected int sourceId;
  protected int itemIndex;
  protected Context context;
  protected Intent intent;
  protected int themeRes;

  Handler handler = new UpdateHandler(this);
  protected String path, parentPath, canonicalPath, filter, sortOrder;
  /**
   * Stays -1 until loadFileProperties sets it to 0. populateFileInfo reads mounts and disk stats
   * only for types 0 and 6.
   */
  protected int sourceType = -1;
  protected FileEntry entry = null;
  protected ArrayList selection;
  /**
   * The count job that is running. Starting a new load first sets its stopCode to
   * Integer.MAX_VALUE.
   */
  protected CountThread countTask;
  /**
   * Length of each category's top-file list in the count job, from INTENT_STAT_MAX or
   * CountThread.topListSize.
   */
  public int statMax;

  private String themeResName;
  private AdView adView;
  /**
   * Ads are resumed and paused only while this is true.
   */
  private boolean themeOverride = false;

  /**
   * Mount caches, filled once by the first folder lookup. A non-null mountList makes the options
   * menu open the mount list dialog.
   */
  protected ArrayList mountInfos = null;
  protected ArrayList mountList = null;
  protected String[] mountNames = null;

  protected DecimalFormat sizeFormat;
  protected SimpleDateFormat dateFormat;

  /**
   * Slot order matches tabTitles: 0 details, 1 info, 2 tutorial, 3 second info.
   */
  protected final ChartFragmentBase[] fragments = new ChartFragmentBase[] { null, null, null, null };
  private final int[] noIds = new int[0];

  /**
   * Guards threads, which createRowView fills and clearThumbnailTasks empties.
   */
  protected Object lock = new Object();
  protected final ThreadList threads = new ThreadList(this);

  /**
   * Swaps a page between its empty-text view and its content scroll view; a null page root is
   * ignored.
   */
  public static void setContentVisible(View view, boolean state) {
    if (view != null) {
      TextView tv = (TextView) view.findViewById(StringIds.emptyText);
      ScrollView sv = (ScrollView) view.findViewById(StringIds.contentScroll);

      if (state) {
        tv.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
      } else {
        sv.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * A null or empty newPath keeps the current path, so a reload of the same item passes null.
   * Pending thumbnail reads are cancelled first so they cannot write into rows being replaced.
   */
  protected final void reload(String newPath) {
    clearThumbnailTasks();

    if (newPath == null || newPath.length() <= 0) {
      // nic nedelej
    } else {
      path = newPath;
    }

    // Starts at 1 because the details fragment at slot 0 gets its own reset below.
    for (int i = 1; i < fragments.length; i++) {
      if (fragments[i] != null) {
        fragments[i].resetPopulated();
        setContentVisible(fragments[i].rootView, false);
      }
    }

    // Order matters: reset clears the details, loadFileProperties fills its fields, then
    // updateViews and applyStyle redraw them. Any exception is logged, not thrown.
    try {
      detailsFragment.reset();
      loadFileProperties();
      detailsFragment.updateViews();
      detailsFragment.applyStyle();
    } catch (Exception e) {
      Logger.fatal(appTag, String.format("%s::Error: %s", new Object[] { this.getClass().getSimpleName(), e.getMessage() }));
    }
  }

  /**
   * Gives every pie chart zero margins, a start angle of -90 degrees and a scale of 1.35.
   */
  public static void configureChart(org.achartengine.renderer.DefaultRenderer renderer) {
    renderer.setMargins(new int[] { 0, 0, 0, 0 });
    renderer.setStartAngle(-90f);
    renderer.setScale(1.35f);
  }

  /**
   * Inflates one list row; a null entry gives the column header row. Mode 4 shows the entry's
   * share of its own totalSize in the number cell and hides the percent column. Mode 3 appends the
   * entry count to the name. Other modes show the rank index+1 and a percentage of the totalSize
   * argument.
   */
  public final View createRowView(int mode, FileEntry entry, int color, int index, long totalSize, View.OnClickListener listener, View.OnLongClickListener lListener, View.OnClickListener checkListener) {
    String ext = null;
    View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds2.propertiesRow, null);
    // Row backgrounds alternate by index parity within the theme's set; for example index 2 under
    // themeAlt gets rowBackgroundAltEven, and themes other than the alt and default ones use the
    // plain pair.
    view.setBackgroundResource((themeRes == ResourceIds.themeAlt || themeRes == ResourceIds.themeAltDialog) ? (index % 2 == 0 ? DrawableIds.rowBackgroundAltEven : DrawableIds.rowBackgroundAltOdd) : (themeRes == ResourceIds.themeDefault || themeRes == ResourceIds.themeDefaultDialog) ? (index % 2 == 0 ? DrawableIds.rowBackgroundDefaultEven : DrawableIds.rowBackgroundDefaultOdd) : (index % 2 == 0 ? DrawableIds.rowBackgroundEven : DrawableIds.rowBackgroundOdd));

    TextView bigText = (TextView) view.findViewById(StringIds.rowNumber);
    ImageView iv = (ImageView) view.findViewById(StringIds.rowIcon);
    TextView fn = (TextView) view.findViewById(StringIds.rowName);
    TextView fd = (TextView) view.findViewById(StringIds.rowPath);
    TextView fs = (TextView) view.findViewById(StringIds.rowSize);
    TextView percents = (TextView) view.findViewById(StringIds.rowPercent);
    CheckBox cb = (CheckBox) view.findViewById(StringIds.rowCheck);

    if (listener != null) {
      view.setOnClickListener(listener);
    }
    if (lListener != null) {
      view.setOnLongClickListener(lListener);
    }
    // Checkboxes and the path line appear only when checkListener is given. A negative index then
    // makes the box INVISIBLE, so it keeps its space, while no listener hides the path line
    // entirely.
    if (checkListener != null) {
      if (index >= 0) {
        cb.setVisibility(View.VISIBLE);
        cb.setOnClickListener(checkListener);
        cb.setTag(entry);
        fd.setVisibility(View.VISIBLE);
      } else {
        cb.setVisibility(View.INVISIBLE);
      }
    } else {
      fd.setVisibility(View.GONE);
    }

    // Listeners recover the entry from the row tag; header rows carry null.
    view.setTag(entry);

    if (entry == null) {
      view.setBackgroundResource(DrawableIds.rowHeaderBackground);
      bigText.setText("#");
      fn.setText(context.getString(ViewIds.columnName).toUpperCase());
      fs.setText(context.getString(ViewIds.columnSize).toUpperCase());
      percents.setText("%");
      bigText.setTypeface(Typeface.DEFAULT_BOLD);
      fn.setTypeface(Typeface.DEFAULT_BOLD);
      fs.setTypeface(Typeface.DEFAULT_BOLD);
      percents.setTypeface(Typeface.DEFAULT_BOLD);
      for (TextView t : new TextView[] { bigText, fn, fs, percents })
        t.setTextColor(Color.WHITE); // on the header colour of every theme
    } else {
      // If the layout lacks any of these views the row is returned unfilled.
      if (bigText == null || fn == null || fs == null || percents == null || cb == null || fd == null)
        ;
      else {
        long fileSize = entry.size, dirSize = entry.totalSize;
        // shared by the percentage and the size column, so a failed size format keeps the percentage text
        String text = null;

        // For example size 250 of totalSize 1000 gives 25.0, shown as "25 %"; the int cast
        // truncates, so 24.9 shows 24.
        if (mode == 4) {
          text = Integer.toString((int) ((((float) fileSize) / ((float) dirSize) * 100f))) + " %";
          bigText.setText(text);
        } else {
          bigText.setText(String.valueOf(index + 1));
        }

        // The swatch colour ties the row to its chart slice.
        bigText.setBackgroundColor(color);

        ext = entry.getExtension();
        // The first match wins: folders, then .apk in any case, then the audio, archive, video,
        // image and document flags, then a generic file icon.
        if (entry.isDirectory) {
          iv.setImageResource(DrawableIds.iconFolder);
          fn.setTextColor(Color.MAGENTA);
        } else if (ext.length() > 0) {
          if (ext.equalsIgnoreCase("apk")) {
            iv.setImageResource(DrawableIds.iconArchive);
            fn.setTextColor(Color.YELLOW);
          } else if ((entry.flags & FileEntry.TYPE_AUDIO_FILE) != 0) {
            iv.setImageResource(DrawableIds.iconAudio);
            fn.setTextColor(Color.GREEN);
          } else if ((entry.flags & FileEntry.TYPE_ARCHIVE_FILE) != 0) {
            iv.setImageResource(DrawableIds.iconArchive);
            fn.setTextColor(Color.YELLOW);
          } else if ((entry.flags & FileEntry.TYPE_VIDEO_FILE) != 0) {
            iv.setImageResource(DrawableIds.iconVideo);
            fn.setTextColor(Color.GREEN);
          } else if ((entry.flags & FileEntry.TYPE_IMAGE_FILE) != 0) {
            // A thumbnail read is queued only once per entry, while it has no bitmap and
            // imageWidth is still -1. It also needs a path and state 0 or 6.
            if (entry.getThumbnail() == null && entry.imageWidth == -1 && entry.path != null) {
              if (entry.state == 0 || entry.state == 6) {
                // The reader runs at minimum priority with the large target size. Its ImageHolder
                // tag keeps this row's ImageView so the result can be placed there. The task is
                // handed to threads under lock, so clearThumbnailTasks can cancel it.
                ScaledImageReaderThread task = new ScaledImageReaderThread(context, entry, handler);
                task.setPriority(Thread.MIN_PRIORITY);
                task.setLargeTargetSize();
                task.setTag(new ImageHolder(this, iv));

                synchronized (lock) {
                  threads.add(task);
                }
              }
            }

            // A cached bitmap shows at once; otherwise the generic image icon stays until a read
            // fills it.
            if (entry.getThumbnail() != null) {
              iv.setImageBitmap(entry.getThumbnail());
            } else {
              iv.setImageResource(DrawableIds.iconImage);
            }
            fn.setTextColor(Color.CYAN);
          } else if ((entry.flags & FileEntry.TYPE_DOCUMENT_FILE) != 0) {
            // These compares are case-sensitive, unlike the apk check, so "PDF" falls to the
            // generic document icon.
            if (ext.equals("doc") || ext.equals("docx") || ext.equals("odt")) {
              iv.setImageResource(DrawableIds.iconTextDocument);
            } else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("ods")) {
              iv.setImageResource(DrawableIds.iconSpreadsheet);
            } else if (ext.equals("pdf")) {
              iv.setImageResource(DrawableIds.iconPdf);
            } else {
              iv.setImageResource(DrawableIds.iconDocument);
            }
            fn.setTextColor(Color.RED);
          } else {
            iv.setImageResource(DrawableIds.iconFile);
            fn.setTextColor(Color.LTGRAY);
          }
        } else {
          // Entries with no extension have no icon in mode 4.
          if (mode != 4) {
            iv.setImageResource(DrawableIds.iconFile);
          } else {
            iv.setVisibility(View.GONE);
          }
          fn.setTextColor(Color.LTGRAY);
        }
        // the bright type colour, mixed 1:2 with the row's text colour, stays readable on light and dark rows
        int c = fn.getCurrentTextColor(), t = fs.getCurrentTextColor();
        // For example yellow (255,255,0) mixed with white text (255,255,255) gives (255,255,170).
        // The size column keeps the theme colour, and header rows skip this step.
        fn.setTextColor(Color.rgb((Color.red(c) + 2 * Color.red(t)) / 3, (Color.green(c) + 2 * Color.green(t)) / 3, (Color.blue(c) + 2 * Color.blue(t)) / 3));
        // For example a count of 1234 is shown as "1,234" with sizeFormat in an English locale.
        if (mode == 3) {
          fn.setText(entry.getBaseName() + " (" + sizeFormat.format(entry.count) + ")");
        } else {
          if (entry.isDirectory) {
            fn.setText(entry.getName() + "/");
          } else {
            fn.setText(entry.getName());
          }
        }

        try {
          text = ShellUtils.formatSize(sizeFormat, fileSize, null, null, (byte) 0);
        } catch (Exception e) {
        }
        fs.setText(text);

        bigText.setShadowLayer(1f, 1f, 1f, Color.DKGRAY);
        fn.setShadowLayer(1f, 1f, 1f, Color.DKGRAY);
        fs.setShadowLayer(1f, 1f, 1f, Color.DKGRAY);

        // Uses the totalSize argument, not the entry's own total: 300 of 1200 gives "25 %".
        if (mode != 4) {
          String fp = "N/A";
          try {
            fp = Integer.toString((int) ((((float) fileSize) / ((float) totalSize) * 100f))) + " %";
          } catch (Exception e) {
          }

          percents.setText(fp);
          percents.setShadowLayer(1f, 1f, 1f, Color.DKGRAY);
        } else {
          percents.setVisibility(View.GONE);
        }

        // Any positive kind counts as checked.
        if (entry.kind > 0) {
          cb.setChecked(true);
        } else {
          cb.setChecked(false);
        }
        // The path line is filled only when it is shown, through the source's formatPath when a
        // source exists.
        if (checkListener != null) {
          if (source != null) {
            fd.setText(source.formatPath(entry.path));
          } else {
            fd.setText(entry.path);
          }
        }
      }
    }

    return view;
  }

  /**
   * Each non-null array refreshes its page, and a null one leaves that page as it is. Usage
   * entries go to details, oe to the tutorial page, te to info and se to the second info page.
   */
  protected final void distributeData(FileEntry[] ue, FileEntry[] se, FileEntry[] te, FileEntry[] oe, long totalSize) {
    if (ue != null) {
      detailsFragment.resetPopulated();
      detailsFragment.applyStyle();
      detailsFragment.populateUsage(ue);
    }
    if (oe != null) {
      tutorialFragment.resetPopulated();
      tutorialFragment.setData(oe, totalSize);
    }
    if (te != null) {
      infoFragment.resetPopulated();
      infoFragment.setData(te, totalSize);
    }
    if (se != null) {
      secondInfoFragment.resetPopulated();
      secondInfoFragment.setData(se, totalSize);
    }
  }

  /**
   * A mount point (mountDevice set) gives remaining = total - used and used, leaving the third
   * slot null. Otherwise it gives free, other = total - used - free, and used. For example total
   * 100, used 60, free 30 gives 30, 10 and 60.
   */
  protected final FileEntry[] buildUsageEntries(long totalSize, long usedSize, long freeSize) {
    FileEntry[] ue = new FileEntry[3];
    FileEntry item = null;
    int i = 0;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    if (detailsFragment.mountDevice != null) {
      item.applyName(context.getString(ViewIds.chartRemaining));
      item.size = totalSize - usedSize;
    } else {
      item.applyName(context.getString(ViewIds.chartFree));
      item.size = freeSize;
    }
    item.totalSize = totalSize;
    ue[i++] = item;

    if (detailsFragment.mountDevice == null) {
      item = new FileEntry();
      item.flags |= FileEntry.FLAG_FILE;
      item.applyName(context.getString(ViewIds.chartOther));
      item.size = totalSize - usedSize - freeSize;
      item.totalSize = totalSize;
      ue[i++] = item;
    }

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.chartUsed));
    item.size = usedSize;
    item.totalSize = totalSize;
    ue[i++] = item;

    return ue;
  }

  /**
   * Each task is cancelled and its ImageHolder's image reference dropped before the list is
   * emptied, so no read can set a bitmap on a discarded row. Errors are ignored, and System.gc
   * only asks for a collection.
   */
  private void clearThumbnailTasks() {
    try {
      synchronized (lock) {
        if (threads != null && threads.size() > 0) {
          for (ScaledImageReaderThread task : (Iterable<ScaledImageReaderThread>) threads) {
            task.cancel();
            ImageHolder ih = (ImageHolder) task.getTag();
            if (ih != null) {
              ih.image = null;
            }
            task.setTag(null);
          }

          threads.clear();
        }
      }
    } catch (Exception e) {
    }

    System.gc();
  }

  /**
   * Stops any earlier count job, reads the entry from the file, and fills the details fields. For
   * a folder it starts a new count job and shows a counting marker in the title.
   */
  private void loadFileProperties() {
    CountThread task = null;
    File f = null;
    FileEntry item = null;

    if (countTask != null) {
      countTask.stopCode = Integer.MAX_VALUE;
    }

    if (this.path == null) {
      Logger.fatal(appTag, "onCreateDialog::DIALOG_FILEPROPERTIES::Path==null");
    } else {
      try {
        f = new File(this.path);
        // For "/sdcard/Music" this gives "/sdcard/". For "/" getParent returns null, the call
        // throws and parentPath falls back to "/".
        this.parentPath = f.getParent();
        if (!this.parentPath.endsWith("/")) {
          this.parentPath = this.parentPath + "/";
        }
        this.canonicalPath = f.getCanonicalPath();
      } catch (Exception e) {
        this.parentPath = "/";
      }

      item = new FileEntry();
      item.readFromFile(f);

      this.entry = item;
      this.sourceType = 0;
      source = new LocalFileSource();
    }

    // For "/sdcard/Music" the name is "Music".
    detailsFragment.name = this.path.substring(this.path.lastIndexOf("/") + 1);
    detailsFragment.path = this.path;
    detailsFragment.canonicalPath = this.canonicalPath;
    updateTitle(false);
    populateFileInfo();

    // Folders show zero count and size until the job reports; files get their size formatted at
    // once.
    if (entry.isDirectory) {
      task = source.createJob(sourceId, selection, path, filter,
          sortOrder, sourceType, handler);
      task.setTopListSize(statMax);
      detailsFragment.count = context.getString(ViewIds.folderContents, 0, 0);
      detailsFragment.size = Integer.toString(0);
    } else {
      try {
        detailsFragment.size = ShellUtils.formatSize(sizeFormat, entry.size, null, null, (byte) 1);
      } catch (Exception e) {
      }
    }

    // The title shows the counting marker before the job starts, and the job is kept in countTask
    // so the next load can stop it.
    if (task != null) {
      updateTitle(true);
      (countTask = task).start();
    }
  }

  /**
   * Fills the type, mount, size, mime, thumbnail and date fields of detailsFragment. A folder
   * whose canonical path equals a mount point gets its device, filesystem type, options and disk
   * totals.
   */
  private void populateFileInfo() {
    if (entry.isDirectory) {
      if (sourceType == 0 || sourceType == 6) {
        ArrayList mountInfos_ref = this.mountInfos;
        if (mountInfos_ref == null) {
          this.mountInfos = mountInfos_ref = new ArrayList();
          this.mountList = new ArrayList();
          ShellUtils.loadMounts(PropertiesActivityBase.appTag, this.context, mountInfos_ref, this.mountList, this.mountNames);
        }

        MountInfo mountInfo = null;

        int idx = -1;
        String canonical = null;
        try {
          File f = new File(this.parentPath + entry.getName());
          canonical = f.getCanonicalPath();
          // With no match the loop leaves idx equal to the list size, which is then mapped to -1.
          for (idx = 0; idx < mountInfos_ref.size(); idx++) {
            mountInfo = (MountInfo) mountInfos_ref.get(idx);
            if (canonical.equals(mountInfo.mountPoint)) {
              break;
            }
          }

          if (idx >= mountInfos_ref.size()) {
            idx = -1;
          }

        } catch (Exception e) {
          idx = -1;
        }

        try {
          // A failed StatFs leaves statFs unset, and the space texts below are then skipped.
          detailsFragment.statFs = new StatFs(detailsFragment.path);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (idx == -1) {
          detailsFragment.type = context.getString(ViewIds.typeFolder);
        } else {
          mountInfo = (MountInfo) mountInfos_ref.get(idx);
          detailsFragment.type = context.getString(ViewIds.typeMountPoint);
          detailsFragment.mountDevice = mountInfo.device;
          detailsFragment.mountType = mountInfo.type;

          detailsFragment.mountOptions = mountInfo.options;
          // Sizes only when the stats could be read.
          if (detailsFragment.statFs != null) {
            // Both factors are widened before multiplying: 4096-byte blocks times 1,000,000 blocks
            // is 4,096,000,000, which is above the int maximum.
            long freeSize = ((long) (detailsFragment.statFs.getBlockSize()) * (long) (detailsFragment.statFs.getAvailableBlocks()));
            long totalSize = ((long) (detailsFragment.statFs.getBlockSize()) * (long) (detailsFragment.statFs.getBlockCount()));

            try {
              detailsFragment.totalSpaceText = ShellUtils.formatSize(sizeFormat, totalSize, null, null, (byte) 1);
            } catch (Exception e) {
            }

            try {
              detailsFragment.freeSpaceText = ShellUtils.formatSize(sizeFormat, freeSize, null, null, (byte) 1);
            } catch (Exception e) {
            }
          }
        }
      } else {
        detailsFragment.type = context.getString(ViewIds.typeFolder);
      }
      detailsFragment.mime = null;
    } else {
      detailsFragment.type = context.getString(ViewIds.typeFile);
      detailsFragment.mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(entry.getExtension());
      // The extension is found as a substring of the list, and a bitmap must already be cached for
      // the thumbnail and resolution to be set.
      if ("jpeg;jpg;png;gif;bmp".lastIndexOf(entry.getExtension()) >= 0 && entry.getThumbnail() != null) {
        detailsFragment.thumbnail = entry.getThumbnail();
        detailsFragment.resolution = (int) (entry.imageWidth) + "x" + (int) (entry.imageHeight);
      }

      if (sourceType == 0 || sourceType == 6) {
        try {
          detailsFragment.statFs = new StatFs(detailsFragment.path);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Set for files and folders alike, in the "dd.MM.yy, HH:mm" pattern.
    detailsFragment.date = dateFormat.format(entry.getModified());
  }

  /**
   * Builds six category entries from a finished count job, in this order: documents, images,
   * audio, videos, archives and other. Each named category gets a sample extension on its name
   * (.doc, .jpg, .mp3, .avi, .zip); the other bucket gets none and has no top-file list.
   */
  protected final FileEntry[] buildTypeEntries(CountThread countTask) {
    FileEntry[] te = new FileEntry[1 + 5];
    FileEntry item;
    int i = 0;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryDocuments) + ".doc");
    item.size = countTask.documentBytes;
    item.count = countTask.documentCount;

    // The top-file array is copied into its own list so later changes to children do not write
    // through to the count job's array.
    if (countTask.topDocuments != null) {
      // The file list is copied into its own ArrayList, so later changes to children do not write
      // through to the count job's array.
      item.children = new ArrayList(Arrays.asList(countTask.topDocuments));
    }
    te[i++] = item;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryImages) + ".jpg");
    item.size = countTask.imageBytes;
    item.count = countTask.imageCount;

    if (countTask.topImages != null) {
      item.children = new ArrayList(Arrays.asList(countTask.topImages));
    }
    te[i++] = item;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryAudio) + ".mp3");
    item.size = countTask.musicBytes;
    item.count = countTask.musicCount;

    if (countTask.topMusic != null) {
      item.children = new ArrayList(Arrays.asList(countTask.topMusic));
    }
    te[i++] = item;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryVideos) + ".avi");
    item.size = countTask.videoBytes;
    item.count = countTask.videoCount;

    if (countTask.topVideos != null) {
      item.children = new ArrayList(Arrays.asList(countTask.topVideos));
    }
    te[i++] = item;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryArchives) + ".zip");
    item.size = countTask.archiveBytes;
    item.count = countTask.archiveCount;

    if (countTask.topArchives != null) {
      item.children = new ArrayList(Arrays.asList(countTask.topArchives));
    }
    te[i++] = item;

    item = new FileEntry();
    item.flags |= FileEntry.FLAG_FILE;
    item.applyName(context.getString(ViewIds.categoryOther));
    item.size = countTask.otherBytes;
    item.count = countTask.otherCount;
    te[i++] = item;

    return te;
  }

  /**
   * A null list is logged and an empty one shows a toast. Otherwise a confirm dialog asks about
   * the list's size, and DeleteManyListener acts on the answer.
   */
  public final void confirmDeleteMany(Context context, ArrayList list) {
    String question, title;

    if (list == null) {
      Logger.fatal(AppState.sessionId, "PropertiesActivityMKC::askDeleteMany::list==null");
    } else {
      if (list == null) {
        Logger.fatal(AppState.sessionId, "PropertiesActivityMKC::askDeleteMulti::list==null");
      } else if (list.size() <= 0) {
        Toast.makeText(context, ViewIds.nothingSelected, Toast.LENGTH_LONG).show();

      } else {
        // For three items the count 3 fills the question's format argument.
        question = String.format(context.getString(ViewIds.deleteQuestion), list.size());
        title = context.getString(ViewIds.deleteTitle);
        ShellUtils.showConfirmDialog(context, dialogTheme, appTag, title, question, new DeleteManyListener(this, context, list));
      }
    }
  }

  /**
   * Called when a delete has finished: reloads the current path so the pages show what is left.
   */
  protected final void reloadAfterDelete(String status) {
    // Passing null keeps the current path, so the pages recount what is left.
    reload(null);
  }

  /**
   * With inProgress the title is "[" + counting text + "]" followed directly by the title text, "
   * - " and the name; otherwise the prefix is empty.
   */
  protected final void updateTitle(boolean inProgress) {
    String temp = context.getString(ViewIds.propertiesTitle);
    setTitle(String.format("%s%s - %s", new Object[] { inProgress ? String.format("[%s]", getString(ViewIds.titleCounting)) : "", temp, detailsFragment.name }));
  }

  /**
   * The fragments are marked unpopulated and a new adapter is set so the pages rebuild for the new
   * configuration.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (ChartFragmentBase fragment : fragments) {
      if (fragment != null) {
        fragment.resetPopulated();
      }
    }
    pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
    pager = (ViewPager) findViewById(StringIds.pager);
    pager.setAdapter(pagerAdapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    short fragmentIndex;

    // requestFeature must come before setContentView, so this runs ahead of any layout.
    if (Build.VERSION.SDK_INT < 11) {
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    this.context = this;
    this.intent = getIntent();

    debugLevel = intent.getByteExtra("INTENT_DEBUG", (byte) 0);
    this.themeOverride = intent.getBooleanExtra("INTENT_THEME_RES", false);
    this.themeResName = intent.getStringExtra("INTENT_THEME_RES2");

    if ((appTag = intent.getStringExtra("INTENT_TAG")) == null) {
      appTag = "rvn4";
    }

    // An absent INTENT_ID gives -1.
    this.sourceId = this.intent.getByteExtra("INTENT_ID", (byte) -1);
    this.itemIndex = intent.getIntExtra("INTENT_ITEM", -1);
    this.themeRes = intent.getIntExtra("INTENT_THEME", ResourceIds.themeDefault);
    this.dialogTheme = intent.getIntExtra("INTENT_THEME_DLG", ResourceIds.themeDefaultDialog);
    this.path = intent.getStringExtra("INTENT_PATH");
    this.statMax = intent.getIntExtra("INTENT_STAT_MAX", CountThread.topListSize);

    // In debug mode the override is dropped, so ads are neither resumed nor paused.
    if (debugLevel > 0) {
      this.themeOverride = false;
    }
    // The theme is applied before setContentView so the layout inflates with it.
    setTheme(this.themeRes);

    setContentView(LayoutIds2.propertiesActivity);

    // Groups thousands and keeps at most one decimal: 1234.56 formats as "1,234.6" in an English
    // locale.
    this.sizeFormat = new DecimalFormat("#,##0.#");
    this.dateFormat = new SimpleDateFormat("dd.MM.yy, HH:mm");
    // Title order matches the fragments slots.
    tabTitles = new String[] { context.getString(ViewIds.tabDetails), context.getString(ViewIds.tabInfo), getString(ViewIds.tabTutorial), getString(ViewIds.tabSecondInfo) };
    pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());

    pager = (ViewPager) findViewById(StringIds.pager);
    pager.setAdapter(pagerAdapter);

    TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(StringIds.tabIndicator);
    tabIndicator.setViewPager(pager);

    detailsFragment = new FileDetailsFragment();
    infoFragment = new InfoFragment();
    secondInfoFragment = new SecondInfoFragment();
    tutorialFragment = new TutorialFragment();

    this.fragments[0] = detailsFragment;
    this.fragments[1] = infoFragment;
    this.fragments[2] = tutorialFragment;
    this.fragments[3] = secondInfoFragment;

    // A non-negative MKC_FRAGMENT_ID opens that tab; otherwise the first tab shows.
    if ((fragmentIndex = intent.getShortExtra("MKC_FRAGMENT_ID", (short) -1)) >= 0) {
      pager.setCurrentItem(fragmentIndex);
    }

    adView = ShellUtils.createAdView(this, this, themeOverride, StringIds.adContainer, themeResName);

    // The header buttons open the parent folder, reload, and show the mount list; the neutral
    // button has its own listener.
    addHeaderButton(StringIds.headerPrimaryButton, BitmapFactory.decodeResource(getResources(), DrawableIds.headerPrimaryIcon), new ParentFolderClickListener(this));
    setNeutralButton(context.getString(ViewIds.neutralButtonText), new NeutralClickListener(this));
    addHeaderButton(StringIds.headerSecondaryButton, BitmapFactory.decodeResource(getResources(), DrawableIds.headerSecondaryIcon), new ReloadClickListener(this));
    addHeaderButton(StringIds.headerTertiaryButton, BitmapFactory.decodeResource(getResources(), DrawableIds.headerTertiaryIcon), new MountListClickListener(this));
  }

  /**
   * Opens the mount list dialog instead of a menu once mounts are loaded; returning false keeps
   * the options menu from showing.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (this.mountList != null) {
      ShellUtils.showListDialog(appTag, this.context,
          this.dialogTheme, context.getString(ViewIds.mountListTitle), this.mountList, new MenuSelectListener(this));
    }
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();

    try {
      // Runs on every start, so returning to the activity reloads the properties; errors are
      // printed and the start goes on.
      loadFileProperties();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (this.themeOverride && adView != null) {
      adView.resume();
    }
  }

  @Override
  protected void onStop() {
    // Pending thumbnail reads are cancelled before the activity stops.
    clearThumbnailTasks();

    if (this.themeOverride && adView != null) {
      adView.pause();
    }
    super.onStop();
  }

}
