/*
 * Stores uploaded document content as files under a configured save root, in year and day
 * subfolders, and keeps the metadata through DocumentDAO. saveDocument assigns a missing id, names
 * the file after the id plus the original extension, writes bytes or stream, then records the
 * relative folder and saves the record. Deletion and existence checks rebuild the full path as
 * save root, then stored folder, then stored file name. Editing uses a lock held by one user name
 * and IP pair: canEditDocument refuses while another pair holds a lock younger than
 * maxLockTimeMillis, and otherwise calls lockDocument to take or renew it.
 */
package com.fenlazo.framework.extcomponent.document.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.document.dao.DocumentDAO;
import com.fenlazo.framework.extcomponent.document.po.Document;
import com.fenlazo.framework.extcomponent.document.po.DocumentHelper;
import com.fenlazo.framework.extcomponent.security.util.UUID;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentServiceImpl extends BaseService implements DocumentService
{
    private static final Log logger = LogFactory.getLog(DocumentServiceImpl.class);
    /**
     * Static, yet reassigned by every constructor, so the value read by the most recently built
     * instance applies to all instances.
     */
    private static long maxLockTimeMillis;
    private DocumentDAO documentDAO;

    /**
     * 初始化最大的锁定时间
     */
    public DocumentServiceImpl()
    {
        // If EWAY_HOME is unset, string concatenation turns the null into the text "null" at the
        // start of the path.
        String configPath = System.getProperty("EWAY_HOME") + File.separator + "conf" + File.separator + "config.properties";
        StaticConfigService staticConfigService = StaticConfigService.getInstance(configPath);
        // Falls back to 600000 ms (ten minutes) when the key is absent.
        maxLockTimeMillis = staticConfigService.getLong("document.maxLockTimeMillis", 600000L);
    }

    /**
     * Must be injected before any other method runs, since every path dereferences documentDAO
     * without a null check.
     */
    public void setDocumentDAO(DocumentDAO documentDAO)
    {
        this.documentDAO = documentDAO;
    }

    public Document getDocument(String id)
    {
        return documentDAO.getDocument(id);
    }

    /**
     * @param document
     * @return the document id which is fit to @see com.fenlazo.framework.extcomponent.document.po.Document
     */
    public String saveDocument(Document document)
    {
        logger.debug("开始上传文件到服务器......");
        // Only an id that convertToNull maps to null is replaced with a fresh "docu"-prefixed one;
        // a given id is kept and names the file.
        if (FrameworkUtil.convertToNull(document.getId()) == null)
        {
            document.setId(UUID.create("docu"));
        }
        // oldFilename must be non-null, because length() below is called on it.
        String oldFilename = document.getOldFilename();
        document.setFilemimetype(DocumentHelper.getMimetype(oldFilename));

        String fileExt = "";
        int length = oldFilename.length();
        // The extension keeps its dot and is taken from the last one: "report.v2.pdf" gives
        // ".pdf", and a name with no dot gives "".
        int dotIndex = oldFilename.lastIndexOf('.');
        if (dotIndex != -1)
        {
            fileExt = oldFilename.substring(dotIndex, length);
        }

        // The client's original name only supplies the mime type and extension; id "abc" with
        // "report.pdf" is stored as "abc.pdf".
        String fileName = document.getId() + fileExt;
        document.setFilename(fileName);

        String filePath = document.getFilepath();
        byte[] byteData = document.getByteData();
        InputStream inputData = document.getInputData();

        /* 创建一个路径 */
        filePath = DocumentHelper.formatPath(filePath);
        // The formatted prefix and the dated folders are joined with no separator added, so the
        // result depends on what formatPath returns.
        if ("".equals(filePath))
        {
            filePath = createFilePath();
        } else
        {
            filePath = filePath + createFilePath();
        }
        String fullPath = this.getSavePath() + filePath;
        File folder = new File(fullPath);
        // Canonical resolution rejects a prefix such as "../" that would leave the save root,
        // before any folder is created.
        if (!isInsideSavePath(new File(folder, fileName)))
        {
            throw new IllegalArgumentException("Invalid document path: " + filePath + fileName);
        }
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        OutputStream out = null;
        try
        {
            File file = new File(folder, fileName);
            if (!file.exists())
            {
                file.createNewFile();
            }
            // Opening the stream truncates an existing file, so a repeat save to the same folder
            // and name replaces its content.
            out = new FileOutputStream(file);
            // byteData wins when both sources are set; when neither is set, an empty file is still
            // written and the record is still saved.
            if (byteData != null)
            {
                out.write(byteData, 0, byteData.length);
            } else if (inputData != null)
            {
                BufferedInputStream input = new BufferedInputStream(inputData);
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((len = input.read(buf, 0, buf.length)) != -1)
                {
                    out.write(buf, 0, len);
                }
                input.close();
                buf = null;
            }
            // Closed again in finally so the stream is also released on failure; a second close of
            // a FileOutputStream has no effect.
            out.close();
        } catch (IOException e)
        {
            ExceptionUtil.processException(e, logger, "Eway_00_00_0038");
        } finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            } catch (IOException e)
            {
                ExceptionUtil.processException(e, logger, "Eway_00_00_0038");
            }
            try
            {
                // The caller's input stream is always closed here, even when byteData was the one
                // written, so the caller must not reuse it.
                if (inputData != null)
                {
                    inputData.close();
                }
            } catch (IOException e)
            {
                ExceptionUtil.processException(e, logger, "Eway_00_00_0038");
            }
            byteData = null;
        }
        // Only the folder relative to the save root is stored; getSavePath is prepended again
        // whenever the file is looked up.
        document.setFilepath(filePath);
        return documentDAO.saveDocument(document);
    }

    public void deleteDocument(String id)
    {
        // A null or empty id does nothing, and an unknown id returns before touching the disk or
        // the DAO.
        if (id != null && !"".equals(id))
        {
            Document document = documentDAO.getDocument(id);
            if (document == null)
            {
                return;
            }
            String fileName = document.getFilename();
            String filePath = document.getFilepath();
            String fullPath = this.getSavePath() + filePath;
            File folder = new File(fullPath);
            File file = new File(folder, fileName);
            // The file is removed only when it resolves inside the save root and is a regular
            // file; the result of delete is ignored, and the record is removed either way.
            if (isInsideSavePath(file) && file.exists() && file.isFile())
            {
                file.delete();
            }
            documentDAO.deleteDocument(id);
        }
    }

    public boolean documentFileIsExist(String id)
    {
        if (FrameworkUtil.convertToNull(id) == null)
        {
            return false;
        }
        return documentFileIsExist(this.getDocument(id));
    }

    public boolean documentFileIsExist(Document doc)
    {
        if (doc == null)
        {
            return false;
        }
        // Plain concatenation works because saveDocument stores folders that end in "/", as built
        // by createFilePath.
        String fullFilePath = this.getSavePath() + doc.getFilepath() + doc.getFilename();
        File docFile = new File(fullFilePath);
        return docFile.exists();
    }

    public boolean canEditDocument(String documentId, String loginUserName, String ipAddress)
    {
        Document doc = this.getDocument(documentId);
        if (doc == null)
        {
            return false;
        }
        Timestamp lockedTime = doc.getLockTime();
        // A record with no lock time counts as unlocked.
        if (lockedTime != null)
        {
            long currentTimeMillis = System.currentTimeMillis();
            // 锁定文档的时间没有超过最大锁定时间
            if (currentTimeMillis - lockedTime.getTime() < DocumentServiceImpl.maxLockTimeMillis)
            {
                // The holder must match on both name and IP, so the same user on another address
                // is refused; StringUtils.equals also treats two nulls as equal.
                if (!(StringUtils.equals(doc.getLocker(), loginUserName) && StringUtils.equals(doc.getLockIpAddress(), ipAddress)))
                {
                    return false;
                }
            }
        }
        // Each successful check re-locks with the current time, restarting the lock period for the
        // caller.
        return this.lockDocument(documentId, loginUserName, ipAddress);
    }

    /**
     * Overwrites any existing lock without checking the holder; the holder check lives in
     * canEditDocument.
     */
    public boolean lockDocument(String documentId, String loginUserName, String ipAddress)
    {
        Document doc = this.getDocument(documentId);
        if (doc == null)
        {
            return false;
        }
        doc.setLocker(loginUserName);
        doc.setLockTime(new Timestamp(System.currentTimeMillis()));
        doc.setLockIpAddress(ipAddress);
        // Goes straight to the DAO, so no file is written and the record keeps its id.
        documentDAO.saveDocument(doc);
        return true;
    }

    private String getSavePath()
    {
        String savePath = DocumentHelper.getDocSavePath();
        // The trailing "/" lets callers append the relative folder directly.
        return savePath + "/";
    }

    private boolean isInsideSavePath(File file)
    {
        try
        {
            String base = new File(this.getSavePath()).getCanonicalPath();
            // The separator-terminated prefix stops a sibling such as "/data/docs2" from matching
            // a root of "/data/docs".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = file.getCanonicalPath();
            // Canonical paths resolve ".." segments and symbolic links, and the root itself also
            // counts as inside.
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e)
        {
            // A path that cannot be resolved counts as outside, so saving throws and deleting
            // skips the file.
            return false;
        }
    }

    private String createFilePath()
    {
        String strDate = DocumentHelper.getDateStringByPattern("yyyyMMdd");
        // The first four characters of the yyyyMMdd string form the year folder, giving
        // "yyyy/yyyyMMdd/" so that files group by year, then by day.
        String strYear = strDate.substring(0, 4);
        return strYear + "/" + strDate + "/";
    }
}
