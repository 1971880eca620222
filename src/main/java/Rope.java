/*
 * Simulates a swinging rope whose tip follows sine and cosine curves over time, and draws it as
 * paired lines with an image at or near the tip. update advances the swing and the extension in
 * fixed-point world units, and in states 1 and 6 it pushes the tip's position, velocity and tilt
 * to the player. draw reads the tip values that update stored. configure or reset must set
 * stretchLimit before update runs, because update divides by it.
 */
import javax.microedition.lcdui.Graphics;

public final class Rope
{
    /**
     * Grows by two thirds of each delta while the player is in state 6, then is held at a cap.
     */
    int extension;
    int baseY;
    int tipDx;
    int tipDy;
    int angle;
    int ropeOffset;
    int stretchLimit;
    int bodyWidth;
    int bodyHeight;
    public ImageEntry ropeImage;
    private ImageEntry tipImage;
    private ImageEntry handImage;
    private int prevTipDx = 0;
    private int prevTipDy = 0;
    int elapsed = 0;
    /**
     * Added to extension when the tip's vertical position is computed.
     */
    int anchorBias;

    Rope()
    {
        ropeImage = ImageLibrary.get(458788);
        tipImage = ImageLibrary.get(524393);
        handImage = ImageLibrary.get(589826);
    }

    public final void draw(Graphics g, int tailX, int tailY, int handX, int handY, boolean handsOnly, Player player)
    {
        // World values are fixed point: (10 * v) >> 8 turns a tipDx of 256 into 10 screen units
        // right of tailX.
        int drawX = tailX;
        int drawY = (tailY - ((10 * (baseY - handY)) >> 8));
        int drawTipX = (tailX + ((10 * tipDx) >> 8));
        int drawTipY = (tailY - ((10 * (tipDy - handY)) >> 8));
        if(!player.isGrabbing() && !player.isHolding())
        {
            // Each rope segment is two lines one unit apart, drawn in two colors.
            g.setColor(5202537);
            g.drawLine(drawX, drawY, drawTipX, drawTipY);
            g.setColor(6915212);
            g.drawLine(drawX + 1, drawY, drawTipX + 1, drawTipY);

            // Pick one of five tilt frames from the swing angle
            int scaledAngle = angle << 8;
            // Angle 4 scales to 1024, which is above 910 but below 2184, giving frame 1; angle 9
            // gives 2304 and frame 0; angles from -3 to 3 stay on frame 2.
            int tiltFrame = 2;
            if (scaledAngle > 910)
            {
                if (scaledAngle >= 2184)
                {
                    tiltFrame = 0;
                }
                else
                {
                    tiltFrame = 1;
                }
            }
            else if (scaledAngle <= -910)
            {
                if (scaledAngle <= -2184)
                {
                    tiltFrame = 4;
                }
                else
                {
                    tiltFrame = 3;
                }
            }
            tipImage.setFrame(tiltFrame);
            ropeImage.setFrame(tiltFrame);
            if (handsOnly)
            {
                tipImage.draw(g, drawTipX, drawTipY);
            }
            else
            {
                ropeImage.draw(g, drawTipX, drawTipY);
            }
        }
        else
        {
            // While grabbing or holding, the rope stops 20 units above the tip, where the hand
            // image sits, and in some states two lines spread from there in a V.
            Anchor anchor = player.getAnchor();
            int spreadX = anchor.offsetX;
            
            int spreadY = 0;
            if(anchor.offsetY > 0)
                spreadY = anchor.offsetY + 10;
            // Item types 19 and 20 take the item height as the spread depth, overriding the
            // anchor's offset; other held items, except type 23, add 6 to the height.
            if (player.getItemType() == 19 || player.getItemType() == 20)
            {
                spreadY = player.getItemHeight();
            }
            else if(player.isHolding() && player.getItemType() != 23)
            {
                spreadY = player.getItemHeight() + 6;
            }

            g.setColor(5202537);
            g.drawLine(drawX, drawY, drawTipX, drawTipY - 20);

            g.setColor(6915212);
            g.drawLine(drawX + 1, drawY, drawTipX + 1, drawTipY - 20);
            
            int state = player.getState();
            // The V is drawn in states 1, 3, 4 and 6, but while holding only in state 1.
            if ((state == 1 || state == 6 || state == 3 || state == 4) && (!player.isHolding() || state == 1)) {
                g.setColor(5202537);
                g.drawLine(drawTipX, drawTipY - 20, drawTipX - spreadX, drawTipY + spreadY);
                g.drawLine(drawTipX, drawTipY - 20, drawTipX + spreadX, drawTipY + spreadY);

                g.setColor(6915212);
                g.drawLine(drawTipX + 1, drawTipY - 20, (drawTipX + 1) - spreadX, drawTipY + spreadY);
                g.drawLine(drawTipX + 1, drawTipY - 20, (drawTipX + 1) + spreadX, drawTipY + spreadY);
            }
            
            handImage.draw(g, drawTipX, drawTipY - 20);
        }
    }
    
    public final void update(Player player, int delta)
    {
        elapsed += delta;
        if ( player.getState() == 6 )
        {
            // With delta 30 the extension grows by 20; once it reaches the limit, which is lower
            // while grabbing, it is clamped and the player switches to state 1.
            extension = (this.extension + (delta << 1) / 3);
            int limit = 2464;
            if ( player.isGrabbing() )
                limit = 1724;
            if ( this.extension >= limit )
            {
                extension = limit;
                player.setState( 1);
            }
        }
        // The swing phase is 200 * elapsed / stretchLimit modulo 256; with stretchLimit 2200 and
        // elapsed 1100 the phase is 100, and a larger stretchLimit slows the swing.
        tipDx = bodyWidth * Trig.sin(200 * this.elapsed / this.stretchLimit % 256) >> 8;
        if ( player.isGrabbing() )
        {
            angle = 0;
        }
        else
        {
            angle = -tipDx / 32;
        }
        int swingY = -(bodyHeight * Trig.cos(200 * this.elapsed / this.stretchLimit % 256) >> 8);
        tipDy = baseY - this.ropeOffset - (this.extension + this.anchorBias) + swingY;
        // Keeps the divisions below from using a zero or negative delta.
        if ( delta <= 0 ) {
            delta = 1;
        }
        if ( player.getState() == 1 || player.getState() == 6 )
        {
            // Only upward vertical speed is passed on
            int velocityY = Math.min(0, (tipDy - this.prevTipDy << 8) / delta);
            // Horizontal velocity is 104 times the tip's change divided by delta, and the angle is
            // passed on at 80 percent.
            player.setVelocity(((tipDx - this.prevTipDx) << 3) * 13 / delta, velocityY);
            player.setPosition(tipDx, tipDy);
            player.setAngle(this.angle * 80 / 100);
        }
        // The previous tip values update on every call, so velocity reflects only the last step,
        // even after states that set no velocity.
        prevTipDx = tipDx;
        prevTipDy = tipDy;
    }

    public final void reset()
    {
        stretchLimit = Tables.SPEED_LIMITS_A[1];
    }

    public final void setBaseY(int playerY)
    {
        baseY = (playerY - Trig.toWorldUnits((Engine.getHeight() * -23) / 100)) + 486;
    }

    public final void configure(int state, int stage, int bonus, int stageLength)
    {
        // State 0 scales the size by 1 + bonus/80 and moves stretchLimit from table[stage] toward
        // table[stage + 2] over STAGE_LENGTHS[stage] steps; the final step (bonus + 1 equal to
        // stageLength) uses the B and ALT tables instead. With stage 0 and bonus 8, the width is
        // 128 * 110 / 100 = 140.
        if(state == 0)
        {
            if(bonus + 1 == stageLength)
            {
                this.stretchLimit = Tables.SPEED_LIMITS_B[stage] - bonus * (Tables.SPEED_LIMITS_B[stage] - Tables.SPEED_LIMITS_B[stage + 2]) / Tables.STAGE_LENGTHS[stage];
                this.bodyWidth = (Tables.ALT_WIDTHS[stage] * (100 + bonus * 100 / 80)) / 100;
                this.bodyHeight = ((Tables.ALT_HEIGHTS[stage] * (100 + bonus * 100 / 80)) / 100);
            } else
            {
                this.stretchLimit = Tables.SPEED_LIMITS_A[stage] - bonus * (Tables.SPEED_LIMITS_A[stage] - Tables.SPEED_LIMITS_A[stage + 2]) / Tables.STAGE_LENGTHS[stage];
                this.bodyWidth = (Tables.LEVEL_WIDTHS[stage] * (100 + bonus * 100 / 80)) / 100;
                this.bodyHeight = ((Tables.LEVEL_HEIGHTS[stage] * (100 + bonus * 100 / 80)) / 100);
            }
            // Bonus 10 gives -97.
            setRopeOffset((-bonus * 972) / 100);
        } else
        {
            // Other states scale the size by 1 + bonus/200, and once bonus reaches 100 they leave
            // stretchLimit unchanged.
            this.bodyWidth = ((Tables.LEVEL_WIDTHS[stage] * (100 + bonus * 100 / 200)) / 100);
            this.bodyHeight = (Tables.LEVEL_HEIGHTS[stage] * (100 + bonus * 100 / 200)) / 100;
            if(bonus < 100)
            {
                this.stretchLimit = Math.max(Tables.SPEED_LIMITS_A[stage + 2], Tables.SPEED_LIMITS_A[0] - bonus * (Tables.SPEED_LIMITS_A[0] - Tables.SPEED_LIMITS_A[stage + 2]) / 100);
                setRopeOffset((-bonus * 972) / 200);
            } else
            {
                // Bonus 100 gives an offset of -128, and bonus 250 reaches the cap of -256, since
                // (150 << 8) / 300 = 128, plus 128.
                setRopeOffset(-Math.min(256, 128 + (bonus - 100 << 8) / 300));
            }
        }
    }

    private void setRopeOffset(int value)
    {
        ropeOffset = value;
    }
}
