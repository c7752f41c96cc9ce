/*
 * Turns zero-padded byte buffers into Java strings: truncateAtNull cuts at the first zero byte,
 * and bytesToString decodes what remains.
 */
package com.elvoro.iVMS.net;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class CStringUtil
{
	/**
	 * 删除从遇见0开始的后面的数据
	 * */
	public static byte[] truncateAtNull(byte[] source)
	{
		byte bNull = 0;
		byte[] target = null;
		int nIndex = 0;
		int nLength = 0;
		// Counts bytes up to the first zero, so {1, 2, 0, 3} gives length 2 and copies {1, 2}; a
		// leading zero or an empty source yields null rather than an empty array.
		for (int i = 0; i < source.length; i++)
		{
			if (source[i] != bNull)
			{
				++nLength;
			} else
			{
				break;
			}
		}

		if (nLength == 0)
		{
			target = null;

		} else
		{
			target = new byte[nLength];

			// 截取出领域对应的字符串， 后面的为0
			System.arraycopy(source, nIndex, target, 0, nLength);
		}

		return target;
	}

	public static String bytesToString(byte[] bytes)
	{
		String string = null;

		if (bytes != null && bytes.length > 0)
		{
			byte[] filteredBytes = truncateAtNull(bytes);

			if (null != filteredBytes && filteredBytes.length > 0)
			{
				final Locale locale = Locale.getDefault();

				// 简体中文环境按GB2312解码，其他按UTF-8解码
				try
				{
					// GB2312 is used only when the default locale equals simplified Chinese,
					// otherwise UTF-8; null, empty or leading-zero input returns null.
					if (locale.equals(Locale.SIMPLIFIED_CHINESE))
					{
						string = new String(filteredBytes, "GB2312").trim();

					} else
					{
						string = new String(filteredBytes, "UTF-8").trim();
					}

				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();

					string = new String(filteredBytes).trim();
				}
			}
		}

		return string;
	}
}
