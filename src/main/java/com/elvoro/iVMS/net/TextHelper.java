/*
 * Reads a stream into one string, makes a Base64 MD5 text of a string, and extracts the text
 * between two markers.
 */
package com.elvoro.iVMS.net;

import com.elvoro.iVMS.encoding.Base64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

/**
 * 获取文本的工具类
 */

public final class TextHelper
{
	public static String readStream(final InputStream in)
	{
		final BufferedReader buffereader = new BufferedReader(
				new InputStreamReader(in));
		final StringBuffer sb = new StringBuffer();
		String inputString = null;

		try
		{
			// Line breaks are dropped, so "a\nb" reads as "ab"; after a read error the text read
			// so far is returned, and the reader is closed afterwards along with its stream.
			while((inputString = buffereader.readLine()) != null)
			{
				sb.append(inputString);
			}

		} catch(final IOException e)
		{
			e.printStackTrace();

		} finally
		{
			try
			{
				buffereader.close();

			} catch(final IOException e)
			{
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static String md5(final String s)
	{
		String rslt = null;

		try
		{
			final MessageDigest md = MessageDigest.getInstance("MD5");
			// Bytes come from the platform default charset; any failure, including null input, is
			// caught and yields null.
			md.update(s.getBytes());
			byte[] digest = md.digest();
			rslt = new Base64Encoder().encode(digest);

		} catch(final Exception e)
		{
			e.printStackTrace();
		}

		return rslt;
	}

	public static String substringBetween(
			final String input,
			final String start,
			final String end)
	{
		final int i;
		final int j;

		i = input.indexOf(start);
		j = input.indexOf(end);

		// Both markers are searched from the start of input and at least one character must lie
		// between them, so "a[xy]b" with "[" and "]" gives "xy" while "a[]b" gives null.
		if(i >= 0 && j >= 0 && i + start.length() < j)
		{
			return input.substring(i + start.length(), j);

		} else
		{
			return null;
		}
	}
}
