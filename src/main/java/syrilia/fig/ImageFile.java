/*
 * Observes an image as it loads and hands animation frames to a painter one at a time.
 * imageUpdate, called by the image producer, moves status from LOAD to DRAW once the full image or
 * a first frame arrives. In DRAW, each new frame sets mayDraw and holds the producer's thread
 * until the painter calls setAlreadyDraw(true) or status leaves DRAW.
 */
package syrilia.fig;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageFile implements ImageObserver
{
	// Image status
	public static final int LOAD = 1; // Loading: not yet displayable
	public static final int DRAW = 2; // Drawing: drawable but not completed
	public static final int QUIT = 3; // Quit: no more updates wanted

	private String fileInfo;
	private Image image; // observed image
	private boolean dynamicImage = false; // Flag for animated gif (no consideration of other dynamic image)
	private boolean mayDraw = false; // Displayable can be
	private boolean alreadyDraw = false; // Displayed has been completed
	private int status = LOAD;

	// Constructor
	public ImageFile(String fileInfo, Image image)
	{
		this.fileInfo = fileInfo;
		this.image = image;
	}

	/**
	 * Returning false tells the producer to stop sending updates; returning true asks for more.
	 */
	public boolean imageUpdate(Image img, int flag, int x, int y, int w, int h)
	{
		switch (status)
		{
				// Loading stage
			case LOAD:
				// A frame flag seen while loading marks the image as animated.
				if ( (flag & FRAMEBITS) != 0)
				{
					dynamicImage = true;
					status = DRAW;
				}
				if ( (flag & ALLBITS) != 0)
				{
					status = DRAW;
				}
				// Keep receiving updates until the image is complete or failed
				return (flag & (ALLBITS | ABORT | ERROR)) == 0;

				// Display stage
			case DRAW:
				// If the image is complete or failed, stop updating
				if ( (flag & (ALLBITS | ABORT | ERROR)) != 0)
				{
					mayDraw = true;
					return false;
				}
				// The wait polls every 500 ms; setStatus(QUIT) also releases it. mayDraw is then
				// cleared, so the painter waits for the next frame.
				if ( (flag & FRAMEBITS) != 0)
				{
					mayDraw = true;
					alreadyDraw = false;
					// Wait until the current frame has been drawn
					while (!alreadyDraw && status == DRAW)
					{
						try
						{
							Thread.currentThread().sleep(500);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					mayDraw = false;
					return true;
				}
				mayDraw = false;
				return true;

				// It is done
			case QUIT:
				return false;
		}
		return false;
	}

	/**
	 * Whether the image is an animated gif
	 * @return boolean
	 */
	public boolean isAnimator()
	{
		return dynamicImage;
	}

	public void setAnimator(boolean v)
	{
		dynamicImage = v;
	}

	/**
	 * Whether the image is drawable
	 * @return boolean
	 */
	public boolean isMayDraw()
	{
		return mayDraw;
	}

	public void setMayDraw(boolean v)
	{
		mayDraw = v;
	}

	/**
	 * Whether drawing has been completed
	 * @return boolean
	 */
	public boolean isAlreadyDraw()
	{
		return alreadyDraw;
	}

	public void setAlreadyDraw(boolean v)
	{
		alreadyDraw = v;
	}

	/**
	 * The status of the image
	 * @return int
	 */
	public int getStatus()
	{
		return status;
	}

	public void setStatus(int v)
	{
		status = v;
	}

	public String getFileInfo()
	{
		return fileInfo;
	}

	public Image getImage()
	{
		return image;
	}
}
